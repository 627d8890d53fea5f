package org.valrimex.btautoconnect;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bluetooth.autoconnect.anybtdevices.R;

/**
 * Binds the views of MainActivity's layout to the activity's fields and wires their click
 * handlers. The constructor does all the work, so every id used below must exist in the view tree
 * passed as source.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields and handler methods this binding fills in. Each listener below calls
   * back into it.
   */
  private MainActivity target;
  /**
   * The CheckBox fields below keep the same view objects that got a click listener. They stay
   * reachable from this binding, separate from the activity's own fields.
   */
  private View setLastDeviceCheckBox;
  private View bluetoothOnCheckBox;
  private View screenOnCheckBox;
  private View controlOnCheckBox;
  private View deviceConnectedCheckBox;
  private View deviceDisconnectedCheckBox;
  private View debugCheckBox;
  private View priorityCheckBox;
  private View profileDeviceCheckBox;
  private View retryPriorityCheckBox;
  private View notificationIconCheckBox;
  /**
   * The layout fields from here on are the clickable rows. Most of them are held only here and
   * never copied into an activity field.
   */
  private View connectLayout;
  private View devicesLayout;
  private View setLastDeviceLayout;
  private View bluetoothOnLayout;
  private View controlOnLayout;
  private View screenOnLayout;
  private View deviceConnectedLayout;
  private View deviceDisconnectedLayout;
  private View usePriorityLayout;
  private View profileDevicesLayout;
  private View priorityConnectionLayout;
  private View notificationIconLayout;
  private View debugLayout;
  private View profilesLayout;
  private View settingsScreenActionLayout;
  private View dockControlLayout;
  private View chargerControlLayout;
  private View callsControlLayout;
  private View autoBluetoothLayout;
  private View retryCountLayout;
  private View retryAfterLayout;
  private View deviceOutLayout;
  private View continueConnectLayout;
  private View notificationsLayout;
  private View runTaskerAppLayout;
  private View runAppLayout;
  private View runDisconnectedAppLayout;

  /**
   * Every lookup reads from source. The label strings name the activity field or method that
   * depends on the id, and they have to stay in step with MainActivity whenever a field or handler
   * is renamed.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Reused for each view in turn. Each binding stores it into its own field before the next
    // lookup overwrites it.
    View view;
    // The inner assignment runs before the outer call. That way the view is captured in view for
    // the field and listener below, and the typed result goes to the activity field.
    target.cbSetLastDevice = butterknife.b.c_2.a(view = butterknife.b.c_2.b(source, R.id.cbSetLastDevice, "field 'cbSetLastDevice' and method 'onCheckBoxSetLastDeviceClicked'"), R.id.cbSetLastDevice, "field 'cbSetLastDevice'", CheckBox.class);
    // Keep this after the lookup on the line above. Reading view any earlier would store the view
    // from the previous binding.
    this.setLastDeviceCheckBox = view;
    // The checkbox's click invokes an activity method that takes no argument. The clicked view is
    // not passed through, so the handler has to read the checkbox state from cbSetLastDevice
    // itself.
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        // target is the constructor parameter, captured by the anonymous class. Nothing in the
        // constructor reassigns it, so the capture stays valid.
        target.onCheckBoxSetLastDeviceClicked();
      }
    });
    target.cbBluetoothOn = butterknife.b.c_2.a(view = butterknife.b.c_2.b(source, R.id.cbBluetoothOn, "field 'cbBluetoothOn' and method 'onCheckBoxBluetoothOnClicked'"), R.id.cbBluetoothOn, "field 'cbBluetoothOn'", CheckBox.class);
    this.bluetoothOnCheckBox = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onCheckBoxBluetoothOnClicked();
      }
    });
    target.cbScreenOn = butterknife.b.c_2.a(view = butterknife.b.c_2.b(source, R.id.cbScreenOn, "field 'cbScreenOn' and method 'onScreenOnClicked'"), R.id.cbScreenOn, "field 'cbScreenOn'", CheckBox.class);
    this.screenOnCheckBox = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onScreenOnClicked();
      }
    });
    target.cbControlOn = butterknife.b.c_2.a(view = butterknife.b.c_2.b(source, R.id.cbControlOn, "field 'cbControlOn' and method 'onControlOnClicked'"), R.id.cbControlOn, "field 'cbControlOn'", CheckBox.class);
    this.controlOnCheckBox = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onControlOnClicked();
      }
    });
    target.cbDeviceConnected = butterknife.b.c_2.a(view = butterknife.b.c_2.b(source, R.id.cbDeviceConnected, "field 'cbDeviceConnected' and method 'onDeviceConnectedClicked'"), R.id.cbDeviceConnected, "field 'cbDeviceConnected'", CheckBox.class);
    this.deviceConnectedCheckBox = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onDeviceConnectedClicked();
      }
    });
    target.cbDeviceDisconnected = butterknife.b.c_2.a(view = butterknife.b.c_2.b(source, R.id.cbDeviceDisconnected, "field 'cbDeviceDisconnected' and method 'onDeviceDisconnectedClicked'"), R.id.cbDeviceDisconnected, "field 'cbDeviceDisconnected'", CheckBox.class);
    this.deviceDisconnectedCheckBox = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onDeviceDisconnectedClicked();
      }
    });
    target.cbDebug = butterknife.b.c_2.a(view = butterknife.b.c_2.b(source, R.id.cbDebug, "field 'cbDebug' and method 'onDebugClicked'"), R.id.cbDebug, "field 'cbDebug'", CheckBox.class);
    this.debugCheckBox = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onDebugClicked();
      }
    });
    target.cbPriority = butterknife.b.c_2.a(view = butterknife.b.c_2.b(source, R.id.cbPriority, "field 'cbPriority' and method 'onPriorityClicked'"), R.id.cbPriority, "field 'cbPriority'", CheckBox.class);
    this.priorityCheckBox = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onPriorityClicked();
      }
    });
    // The id, the field and the label all spell cbProfileDivice, while the handler is
    // onProfileDeviceClicked. Both names must match MainActivity exactly as written.
    target.cbProfileDivice = butterknife.b.c_2.a(view = butterknife.b.c_2.b(source, R.id.cbProfileDivice, "field 'cbProfileDivice' and method 'onProfileDeviceClicked'"), R.id.cbProfileDivice, "field 'cbProfileDivice'", CheckBox.class);
    this.profileDeviceCheckBox = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onProfileDeviceClicked();
      }
    });
    target.cbRetryPriority = butterknife.b.c_2.a(view = butterknife.b.c_2.b(source, R.id.cbRetryPriority, "field 'cbRetryPriority' and method 'onRetryPriorityClicked'"), R.id.cbRetryPriority, "field 'cbRetryPriority'", CheckBox.class);
    this.retryPriorityCheckBox = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onRetryPriorityClicked();
      }
    });
    target.cbNotificationIcon = butterknife.b.c_2.a(view = butterknife.b.c_2.b(source, R.id.cbNotificationIcon, "field 'cbNotificationIcon' and method 'onNotificationIconClicked'"), R.id.cbNotificationIcon, "field 'cbNotificationIcon'", CheckBox.class);
    this.notificationIconCheckBox = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onNotificationIconClicked();
      }
    });
    // The connect and devices rows are both stored in activity fields and given click listeners.
    // The later rows are only given listeners, so anything the activity needs from these two has
    // to go through llConnect and llDevices.
    target.llConnect = butterknife.b.c_2.a(view = butterknife.b.c_2.b(source, R.id.llConnect, "field 'llConnect' and method 'onConnectClicked'"), R.id.llConnect, "field 'llConnect'", LinearLayout.class);
    this.connectLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onConnectClicked();
      }
    });
    target.llDevices = butterknife.b.c_2.a(view = butterknife.b.c_2.b(source, R.id.llDevices, "field 'llDevices' and method 'onDevicesClicked'"), R.id.llDevices, "field 'llDevices'", LinearLayout.class);
    this.devicesLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onDevicesClicked();
      }
    });
    // From here to flBanner the views are bound for display only. No listener is attached, and
    // none of these views is kept in a field of this binding.
    target.tvDocControlDesc = butterknife.b.c_2.c(source, R.id.tvDocControlDesc, "field 'tvDocControlDesc'", TextView.class);
    target.tvChargControlDesc = butterknife.b.c_2.c(source, R.id.tvChargControlDesc, "field 'tvChargControlDesc'", TextView.class);
    target.tvCallControlDesc = butterknife.b.c_2.c(source, R.id.tvCallControlDesc, "field 'tvCallControlDesc'", TextView.class);
    target.llThemeOne = butterknife.b.c_2.c(source, R.id.llThemeOne, "field 'llThemeOne'", LinearLayout.class);
    target.llThemeTwo = butterknife.b.c_2.c(source, R.id.llThemeTwo, "field 'llThemeTwo'", LinearLayout.class);
    target.llThemeThree = butterknife.b.c_2.c(source, R.id.llThemeThree, "field 'llThemeThree'", LinearLayout.class);
    target.llThemeFour = butterknife.b.c_2.c(source, R.id.llThemeFour, "field 'llThemeFour'", LinearLayout.class);
    target.llThemeFive = butterknife.b.c_2.c(source, R.id.llThemeFive, "field 'llThemeFive'", LinearLayout.class);
    target.llThemeSix = butterknife.b.c_2.c(source, R.id.llThemeSix, "field 'llThemeSix'", LinearLayout.class);
    target.llMain = butterknife.b.c_2.c(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.ivDotted1 = butterknife.b.c_2.c(source, R.id.ivDotted1, "field 'ivDotted1'", ImageView.class);
    target.ivDotted2 = butterknife.b.c_2.c(source, R.id.ivDotted2, "field 'ivDotted2'", ImageView.class);
    target.ivDotted3 = butterknife.b.c_2.c(source, R.id.ivDotted3, "field 'ivDotted3'", ImageView.class);
    target.ivDotted4 = butterknife.b.c_2.c(source, R.id.ivDotted4, "field 'ivDotted4'", ImageView.class);
    target.ivDotted5 = butterknife.b.c_2.c(source, R.id.ivDotted5, "field 'ivDotted5'", ImageView.class);
    target.ivDotted6 = butterknife.b.c_2.c(source, R.id.ivDotted6, "field 'ivDotted6'", ImageView.class);
    target.tvGeneral = butterknife.b.c_2.c(source, R.id.tvGeneral, "field 'tvGeneral'", TextView.class);
    target.tvConnect = butterknife.b.c_2.c(source, R.id.tvConnect, "field 'tvConnect'", TextView.class);
    target.tvConnectDesc = butterknife.b.c_2.c(source, R.id.tvConnectDesc, "field 'tvConnectDesc'", TextView.class);
    target.tvSetLastDevice = butterknife.b.c_2.c(source, R.id.tvSetLastDevice, "field 'tvSetLastDevice'", TextView.class);
    target.tvSetLastDeviceDesc = butterknife.b.c_2.c(source, R.id.tvSetLastDeviceDesc, "field 'tvSetLastDeviceDesc'", TextView.class);
    target.tvProfiles = butterknife.b.c_2.c(source, R.id.tvProfiles, "field 'tvProfiles'", TextView.class);
    target.tvProfilesDesc = butterknife.b.c_2.c(source, R.id.tvProfilesDesc, "field 'tvProfilesDesc'", TextView.class);
    target.tvDevice = butterknife.b.c_2.c(source, R.id.tvDevice, "field 'tvDevice'", TextView.class);
    target.tvDeviceDesc = butterknife.b.c_2.c(source, R.id.tvDeviceDesc, "field 'tvDeviceDesc'", TextView.class);
    target.tvSettingsScreenAction = butterknife.b.c_2.c(source, R.id.tvSettingsScreenAction, "field 'tvSettingsScreenAction'", TextView.class);
    target.tvSettingsScreenActionDesc = butterknife.b.c_2.c(source, R.id.tvSettingsScreenActionDesc, "field 'tvSettingsScreenActionDesc'", TextView.class);
    target.tvEvents = butterknife.b.c_2.c(source, R.id.tvEvents, "field 'tvEvents'", TextView.class);
    target.tvBluetoothOn = butterknife.b.c_2.c(source, R.id.tvBluetoothOn, "field 'tvBluetoothOn'", TextView.class);
    target.tvBluetoothOnDesc = butterknife.b.c_2.c(source, R.id.tvBluetoothOnDesc, "field 'tvBluetoothOnDesc'", TextView.class);
    target.tvScreenOn = butterknife.b.c_2.c(source, R.id.tvScreenOn, "field 'tvScreenOn'", TextView.class);
    target.tvScreenOnDesc = butterknife.b.c_2.c(source, R.id.tvScreenOnDesc, "field 'tvScreenOnDesc'", TextView.class);
    target.tvControlOn = butterknife.b.c_2.c(source, R.id.tvControlOn, "field 'tvControlOn'", TextView.class);
    target.tvControlOnDesc = butterknife.b.c_2.c(source, R.id.tvControlOnDesc, "field 'tvControlOnDesc'", TextView.class);
    // The field and id spell Dissconnected as they stand, while the row and handler further down
    // use Disconnected. Renaming either one means changing both the layout id and MainActivity.
    target.tvDeviceDissconnected = butterknife.b.c_2.c(source, R.id.tvDeviceDissconnected, "field 'tvDeviceDissconnected'", TextView.class);
    target.tvDeviceDissconnectedDesc = butterknife.b.c_2.c(source, R.id.tvDeviceDissconnectedDesc, "field 'tvDeviceDissconnectedDesc'", TextView.class);
    target.tvDeviceConnected = butterknife.b.c_2.c(source, R.id.tvDeviceConnected, "field 'tvDeviceConnected'", TextView.class);
    target.tvDeviceConnectedDesc = butterknife.b.c_2.c(source, R.id.tvDeviceConnectedDesc, "field 'tvDeviceConnectedDesc'", TextView.class);
    target.tvControl = butterknife.b.c_2.c(source, R.id.tvControl, "field 'tvControl'", TextView.class);
    target.tvDockControl = butterknife.b.c_2.c(source, R.id.tvDockControl, "field 'tvDockControl'", TextView.class);
    target.tvChargerControl = butterknife.b.c_2.c(source, R.id.tvChargerControl, "field 'tvChargerControl'", TextView.class);
    target.tvCallControl = butterknife.b.c_2.c(source, R.id.tvCallControl, "field 'tvCallControl'", TextView.class);
    target.tvAutoBluetoothOff = butterknife.b.c_2.c(source, R.id.tvAutoBluetoothOff, "field 'tvAutoBluetoothOff'", TextView.class);
    target.tvAutoBluetoothOffDesc = butterknife.b.c_2.c(source, R.id.tvAutoBluetoothOffDesc, "field 'tvAutoBluetoothOffDesc'", TextView.class);
    target.tvAction = butterknife.b.c_2.c(source, R.id.tvAction, "field 'tvAction'", TextView.class);
    target.tvNotification = butterknife.b.c_2.c(source, R.id.tvNotification, "field 'tvNotification'", TextView.class);
    target.tvNotificationDesc = butterknife.b.c_2.c(source, R.id.tvNotificationDesc, "field 'tvNotificationDesc'", TextView.class);
    target.tvRunTaskerApp = butterknife.b.c_2.c(source, R.id.tvRunTaskerApp, "field 'tvRunTaskerApp'", TextView.class);
    target.tvRunTaskerAppDesc = butterknife.b.c_2.c(source, R.id.tvRunTaskerAppDesc, "field 'tvRunTaskerAppDesc'", TextView.class);
    target.tvRunApp = butterknife.b.c_2.c(source, R.id.tvRunApp, "field 'tvRunApp'", TextView.class);
    target.tvRunAppDesc = butterknife.b.c_2.c(source, R.id.tvRunAppDesc, "field 'tvRunAppDesc'", TextView.class);
    target.tvRunDisconnectedApp = butterknife.b.c_2.c(source, R.id.tvRunDisconnectedApp, "field 'tvRunDisconnectedApp'", TextView.class);
    target.tvRunDisconnectedAppDesc = butterknife.b.c_2.c(source, R.id.tvRunDisconnectedAppDesc, "field 'tvRunDisconnectedAppDesc'", TextView.class);
    target.tvAdvanced = butterknife.b.c_2.c(source, R.id.tvAdvanced, "field 'tvAdvanced'", TextView.class);
    target.tvRetryCount = butterknife.b.c_2.c(source, R.id.tvRetryCount, "field 'tvRetryCount'", TextView.class);
    target.tvRetryCountDesc = butterknife.b.c_2.c(source, R.id.tvRetryCountDesc, "field 'tvRetryCountDesc'", TextView.class);
    target.tvRetryAfter = butterknife.b.c_2.c(source, R.id.tvRetryAfter, "field 'tvRetryAfter'", TextView.class);
    target.tvRetryAfterDesc = butterknife.b.c_2.c(source, R.id.tvRetryAfterDesc, "field 'tvRetryAfterDesc'", TextView.class);
    target.tvDeviceTimeOut = butterknife.b.c_2.c(source, R.id.tvDeviceTimeOut, "field 'tvDeviceTimeOut'", TextView.class);
    target.tvDeviceTimeOutDesc = butterknife.b.c_2.c(source, R.id.tvDeviceTimeOutDesc, "field 'tvDeviceTimeOutDesc'", TextView.class);
    target.tvUsePriority = butterknife.b.c_2.c(source, R.id.tvUsePriority, "field 'tvUsePriority'", TextView.class);
    target.tvUsePriorityDesc = butterknife.b.c_2.c(source, R.id.tvUsePriorityDesc, "field 'tvUsePriorityDesc'", TextView.class);
    target.tvProfileDevices = butterknife.b.c_2.c(source, R.id.tvProfileDevices, "field 'tvProfileDevices'", TextView.class);
    target.tvProfileDevicesDesc = butterknife.b.c_2.c(source, R.id.tvProfileDevicesDesc, "field 'tvProfileDevicesDesc'", TextView.class);
    target.tvPriorityConnection = butterknife.b.c_2.c(source, R.id.tvPriorityConnection, "field 'tvPriorityConnection'", TextView.class);
    target.tvPriorityConnectionDesc = butterknife.b.c_2.c(source, R.id.tvPriorityConnectionDesc, "field 'tvPriorityConnectionDesc'", TextView.class);
    target.tvContinuousConnect = butterknife.b.c_2.c(source, R.id.tvContinuousConnect, "field 'tvContinuousConnect'", TextView.class);
    target.tvContinuousConnectDesc = butterknife.b.c_2.c(source, R.id.tvContinuousConnectDesc, "field 'tvContinuousConnectDesc'", TextView.class);
    target.tvNotificationIcon = butterknife.b.c_2.c(source, R.id.tvNotificationIcon, "field 'tvNotificationIcon'", TextView.class);
    target.tvNotificationIconDesc = butterknife.b.c_2.c(source, R.id.tvNotificationIconDesc, "field 'tvNotificationIconDesc'", TextView.class);
    target.tvDebug = butterknife.b.c_2.c(source, R.id.tvDebug, "field 'tvDebug'", TextView.class);
    target.tvDebugFeature = butterknife.b.c_2.c(source, R.id.tvDebugFeature, "field 'tvDebugFeature'", TextView.class);
    target.tvDebugFeatureDesc = butterknife.b.c_2.c(source, R.id.tvDebugFeatureDesc, "field 'tvDebugFeatureDesc'", TextView.class);
    // flBanner is bound as a FrameLayout. The view under this id must be that type, or one of its
    // subclasses, for the field to be filled.
    target.flBanner = butterknife.b.c_2.c(source, R.id.flBanner, "field 'flBanner'", FrameLayout.class);
    // From here on the rows are looked up for their click handlers only. The activity gets no
    // field for them, so the stored views below are its only held references.
    view = butterknife.b.c_2.b(source, R.id.llSetLastDevice, "method 'onllSetLastDevice'");
    this.setLastDeviceLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onllSetLastDevice();
      }
    });
    // The row and the checkbox inside it (cbBluetoothOn) each get their own listener and call
    // different handlers. A tap on the row therefore does not run onCheckBoxBluetoothOnClicked
    // unless MainActivity calls it itself.
    view = butterknife.b.c_2.b(source, R.id.llBluetoothOn, "method 'onllBluetoothOnClicked'");
    this.bluetoothOnLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onllBluetoothOnClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.llControlOn, "method 'onllControlOnClicked'");
    this.controlOnLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onllControlOnClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.llScreenOn, "method 'onllScreenOnClicked'");
    this.screenOnLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onllScreenOnClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.llDeviceConnected, "method 'onllDeviceConnectedClicked'");
    this.deviceConnectedLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onllDeviceConnectedClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.llDeviceDisconnected, "method 'onllDeviceDisconnectedClicked'");
    this.deviceDisconnectedLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onllDeviceDisconnectedClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.llUsePriority, "method 'onllUsePriorityClicked'");
    this.usePriorityLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onllUsePriorityClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.llProfileDevices, "method 'onllProfileDevicesClicked'");
    this.profileDevicesLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onllProfileDevicesClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.llPriorityConnection, "method 'onllPriorityConnectionClicked'");
    this.priorityConnectionLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onllPriorityConnectionClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.llNotificationIcon, "method 'onllNotificationIconClicked'");
    this.notificationIconLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onllNotificationIconClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.llDebug, "method 'onllDebugClicked'");
    this.debugLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onllDebugClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.llProfiles, "method 'onProfilesClicked'");
    this.profilesLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onProfilesClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.llSettingsScreenAction, "method 'onSettingsScreenActionClicked'");
    this.settingsScreenActionLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onSettingsScreenActionClicked();
      }
    });
    // The handler names ending in ClickedClicked are used exactly as declared. The label string
    // and the call below must name the same method.
    view = butterknife.b.c_2.b(source, R.id.llDockControl, "method 'onDockControlClickedClicked'");
    this.dockControlLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onDockControlClickedClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.llChargerControl, "method 'onChargerControlClickedClicked'");
    this.chargerControlLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onChargerControlClickedClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.llCallsControl, "method 'onCallsControlClickedClicked'");
    this.callsControlLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onCallsControlClickedClicked();
      }
    });
    // The id is llAutoBluetooth, but the text views bound for this row are tvAutoBluetoothOff and
    // tvAutoBluetoothOffDesc. Only the names shown here link them.
    view = butterknife.b.c_2.b(source, R.id.llAutoBluetooth, "method 'onAutoBluetClickedClicked'");
    this.autoBluetoothLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onAutoBluetClickedClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.llRetryCount, "method 'onRetryCountClickedClicked'");
    this.retryCountLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onRetryCountClickedClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.llRetryAfter, "method 'onRetryAfterClickedClicked'");
    this.retryAfterLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onRetryAfterClickedClicked();
      }
    });
    // The llDeviceOut row pairs with the tvDeviceTimeOut text views above. The link between them
    // is by position in the layout only, not by name.
    view = butterknife.b.c_2.b(source, R.id.llDeviceOut, "method 'onDeviceOutClicked'");
    this.deviceOutLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onDeviceOutClicked();
      }
    });
    // llContinueConnect pairs with the tvContinuousConnect text views. The ids differ, so search
    // for both names when changing this row.
    view = butterknife.b.c_2.b(source, R.id.llContinueConnect, "method 'onContinueConnectClicked'");
    this.continueConnectLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onContinueConnectClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.llNotifications, "method 'onNotificationClicked'");
    this.notificationsLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onNotificationClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.llRunTaskerApp, "method 'onRunTaskerAppClicked'");
    this.runTaskerAppLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onRunTaskerAppClicked();
      }
    });
    view = butterknife.b.c_2.b(source, R.id.llRunApp, "method 'onRunAppClicked'");
    this.runAppLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onRunAppClicked();
      }
    });
    // This handler name has no Clicked suffix, unlike most of the row handlers. The label and the
    // call must keep using onRunDisconnectedApp as it is declared.
    view = butterknife.b.c_2.b(source, R.id.llRunDisconnectedApp, "method 'onRunDisconnectedApp'");
    this.runDisconnectedAppLayout = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View view) {
        target.onRunDisconnectedApp();
      }
    });
  }
}
