/*
 * Connects MainActivity's view fields and click handlers to the views under a layout root, and
 * undoes those connections on request. The constructor looks up each required id under source.
 * Where the activity has a typed field, it casts the view and stores it there. Clickable views get
 * a debounced listener that forwards to one no-argument handler on the activity. Each view that
 * gets a listener is also kept in a private field, so unbind can still reach it after the
 * activity's fields are cleared. The owner builds one instance after the layout exists and calls
 * unbind at most once, since a second call throws.
 */
package org.valrimex.btautoconnect;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bluetooth.autoconnect.anybtdevices.R;

/**
 * Implements Unbinder, so the owner can hold this object through that interface and release every
 * binding with a single unbind call.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set only in the constructor and nulled at the start of unbind. Null here is the marker unbind
   * uses to tell that clearing has already happened.
   */
  private MainActivity target;
  /**
   * These fields hold the raw View behind each listener, so unbind can detach the listeners later.
   * Each one is assigned right after its lookup in the constructor, so once construction finishes,
   * all of them are non-null until unbind runs.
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
   * connectLayout and devicesLayout also back activity fields, llConnect and llDevices. The
   * activity has no field for the layouts from setLastDeviceLayout onward, so these private fields
   * are their only reference.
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
   * Every lookup is required. A missing id throws IllegalStateException whose message quotes the
   * description string. A view of the wrong class fails inside castView with that description too.
   * So construction either binds everything or stops partway, leaving the earlier listeners
   * already installed. source must be a root that contains every id used below.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Reused for every lookup. The assignment inside each call keeps the plain View, so the
    // private field and setOnClickListener get it uncast, while the activity field gets the result
    // of castView.
    View view;
    // findRequiredView finds the view, then castView checks it against CheckBox before it reaches
    // the activity field. The description names both the field and the handler method, so renaming
    // either means editing this string too.
    target.cbSetLastDevice = Utils.castView(view = Utils.findRequiredView(source, R.id.cbSetLastDevice, "field 'cbSetLastDevice' and method 'onCheckBoxSetLastDeviceClicked'"), R.id.cbSetLastDevice, "field 'cbSetLastDevice'", CheckBox.class);
    // Kept so unbind can detach this listener; the activity field alone would be null by then.
    this.setLastDeviceCheckBox = view;
    // DebouncingOnClickListener clears a flag shared by all its instances when a click arrives,
    // and posts the reset to the view's message queue. A second click from any debounced view
    // before that reset runs is dropped. CompoundButton toggles its checked state before it calls
    // the listener, so the handler sees the box already flipped. A click that is dropped still
    // toggles the box.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Calls through the constructor's target parameter, not this.target. Nulling this.target
        // in unbind does not stop this call; only removing the listener does.
        target.onCheckBoxSetLastDeviceClicked();
      }
    });
    // Same pattern as above, this time for the handler onCheckBoxBluetoothOnClicked.
    target.cbBluetoothOn = Utils.castView(view = Utils.findRequiredView(source, R.id.cbBluetoothOn, "field 'cbBluetoothOn' and method 'onCheckBoxBluetoothOnClicked'"), R.id.cbBluetoothOn, "field 'cbBluetoothOn'", CheckBox.class);
    this.bluetoothOnCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCheckBoxBluetoothOnClicked();
      }
    });
    // This handler and the ones after it drop the onCheckBox prefix of the first two. The
    // description string and the call must both use the exact name the activity declares.
    target.cbScreenOn = Utils.castView(view = Utils.findRequiredView(source, R.id.cbScreenOn, "field 'cbScreenOn' and method 'onScreenOnClicked'"), R.id.cbScreenOn, "field 'cbScreenOn'", CheckBox.class);
    this.screenOnCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onScreenOnClicked();
      }
    });
    target.cbControlOn = Utils.castView(view = Utils.findRequiredView(source, R.id.cbControlOn, "field 'cbControlOn' and method 'onControlOnClicked'"), R.id.cbControlOn, "field 'cbControlOn'", CheckBox.class);
    this.controlOnCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onControlOnClicked();
      }
    });
    // The connected and disconnected boxes each have their own handler. Swapping the two ids would
    // send clicks to the wrong method without any error at bind time.
    target.cbDeviceConnected = Utils.castView(view = Utils.findRequiredView(source, R.id.cbDeviceConnected, "field 'cbDeviceConnected' and method 'onDeviceConnectedClicked'"), R.id.cbDeviceConnected, "field 'cbDeviceConnected'", CheckBox.class);
    this.deviceConnectedCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDeviceConnectedClicked();
      }
    });
    target.cbDeviceDisconnected = Utils.castView(view = Utils.findRequiredView(source, R.id.cbDeviceDisconnected, "field 'cbDeviceDisconnected' and method 'onDeviceDisconnectedClicked'"), R.id.cbDeviceDisconnected, "field 'cbDeviceDisconnected'", CheckBox.class);
    this.deviceDisconnectedCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDeviceDisconnectedClicked();
      }
    });
    // The debug box keeps the same shape. Its row llDebug is bound further down to a different
    // handler, onllDebugClicked.
    target.cbDebug = Utils.castView(view = Utils.findRequiredView(source, R.id.cbDebug, "field 'cbDebug' and method 'onDebugClicked'"), R.id.cbDebug, "field 'cbDebug'", CheckBox.class);
    this.debugCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDebugClicked();
      }
    });
    target.cbPriority = Utils.castView(view = Utils.findRequiredView(source, R.id.cbPriority, "field 'cbPriority' and method 'onPriorityClicked'"), R.id.cbPriority, "field 'cbPriority'", CheckBox.class);
    this.priorityCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPriorityClicked();
      }
    });
    // The spelling cbProfileDivice appears in the resource id, the activity field and the
    // description. They have to change together, or the lookup or the field write no longer
    // compiles.
    target.cbProfileDivice = Utils.castView(view = Utils.findRequiredView(source, R.id.cbProfileDivice, "field 'cbProfileDivice' and method 'onProfileDeviceClicked'"), R.id.cbProfileDivice, "field 'cbProfileDivice'", CheckBox.class);
    this.profileDeviceCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onProfileDeviceClicked();
      }
    });
    target.cbRetryPriority = Utils.castView(view = Utils.findRequiredView(source, R.id.cbRetryPriority, "field 'cbRetryPriority' and method 'onRetryPriorityClicked'"), R.id.cbRetryPriority, "field 'cbRetryPriority'", CheckBox.class);
    this.retryPriorityCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRetryPriorityClicked();
      }
    });
    // Last of the check boxes. Every one from cbSetLastDevice to here gets a listener and a
    // private copy, and unbind clears both.
    target.cbNotificationIcon = Utils.castView(view = Utils.findRequiredView(source, R.id.cbNotificationIcon, "field 'cbNotificationIcon' and method 'onNotificationIconClicked'"), R.id.cbNotificationIcon, "field 'cbNotificationIcon'", CheckBox.class);
    this.notificationIconCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNotificationIconClicked();
      }
    });
    // Same lookup-and-cast pattern, but cast to LinearLayout. If the layout gives this id to any
    // other ViewGroup class, castView throws here.
    target.llConnect = Utils.castView(view = Utils.findRequiredView(source, R.id.llConnect, "field 'llConnect' and method 'onConnectClicked'"), R.id.llConnect, "field 'llConnect'", LinearLayout.class);
    this.connectLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onConnectClicked();
      }
    });
    // Like llConnect, this row is kept both in an activity field and in devicesLayout. unbind
    // nulls the field in its first pass and detaches the listener in its second.
    target.llDevices = Utils.castView(view = Utils.findRequiredView(source, R.id.llDevices, "field 'llDevices' and method 'onDevicesClicked'"), R.id.llDevices, "field 'llDevices'", LinearLayout.class);
    this.devicesLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDevicesClicked();
      }
    });
    // From here to flBanner, views are only assigned, with no listener. So they get no private
    // field, and unbind only nulls the matching activity fields. findRequiredViewAsType does the
    // lookup and the cast in one call, with the same exceptions.
    target.tvDocControlDesc = Utils.findRequiredViewAsType(source, R.id.tvDocControlDesc, "field 'tvDocControlDesc'", TextView.class);
    target.tvChargControlDesc = Utils.findRequiredViewAsType(source, R.id.tvChargControlDesc, "field 'tvChargControlDesc'", TextView.class);
    target.tvCallControlDesc = Utils.findRequiredViewAsType(source, R.id.tvCallControlDesc, "field 'tvCallControlDesc'", TextView.class);
    // Six theme rows bound one by one. Adding or removing one means updating this list and the
    // matching null in unbind.
    target.llThemeOne = Utils.findRequiredViewAsType(source, R.id.llThemeOne, "field 'llThemeOne'", LinearLayout.class);
    target.llThemeTwo = Utils.findRequiredViewAsType(source, R.id.llThemeTwo, "field 'llThemeTwo'", LinearLayout.class);
    target.llThemeThree = Utils.findRequiredViewAsType(source, R.id.llThemeThree, "field 'llThemeThree'", LinearLayout.class);
    target.llThemeFour = Utils.findRequiredViewAsType(source, R.id.llThemeFour, "field 'llThemeFour'", LinearLayout.class);
    target.llThemeFive = Utils.findRequiredViewAsType(source, R.id.llThemeFive, "field 'llThemeFive'", LinearLayout.class);
    target.llThemeSix = Utils.findRequiredViewAsType(source, R.id.llThemeSix, "field 'llThemeSix'", LinearLayout.class);
    // llMain is bound for the activity's own use; no click handling is attached.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    // The six dotted image views follow the same listener-free pattern, with ImageView as the
    // required class.
    target.ivDotted1 = Utils.findRequiredViewAsType(source, R.id.ivDotted1, "field 'ivDotted1'", ImageView.class);
    target.ivDotted2 = Utils.findRequiredViewAsType(source, R.id.ivDotted2, "field 'ivDotted2'", ImageView.class);
    target.ivDotted3 = Utils.findRequiredViewAsType(source, R.id.ivDotted3, "field 'ivDotted3'", ImageView.class);
    target.ivDotted4 = Utils.findRequiredViewAsType(source, R.id.ivDotted4, "field 'ivDotted4'", ImageView.class);
    target.ivDotted5 = Utils.findRequiredViewAsType(source, R.id.ivDotted5, "field 'ivDotted5'", ImageView.class);
    target.ivDotted6 = Utils.findRequiredViewAsType(source, R.id.ivDotted6, "field 'ivDotted6'", ImageView.class);
    // From here on, section headings and their Desc partners are bound in pairs, each through its
    // own required lookup. A missing id fails the whole constructor, not just that pair.
    target.tvGeneral = Utils.findRequiredViewAsType(source, R.id.tvGeneral, "field 'tvGeneral'", TextView.class);
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tvConnect, "field 'tvConnect'", TextView.class);
    target.tvConnectDesc = Utils.findRequiredViewAsType(source, R.id.tvConnectDesc, "field 'tvConnectDesc'", TextView.class);
    target.tvSetLastDevice = Utils.findRequiredViewAsType(source, R.id.tvSetLastDevice, "field 'tvSetLastDevice'", TextView.class);
    target.tvSetLastDeviceDesc = Utils.findRequiredViewAsType(source, R.id.tvSetLastDeviceDesc, "field 'tvSetLastDeviceDesc'", TextView.class);
    target.tvProfiles = Utils.findRequiredViewAsType(source, R.id.tvProfiles, "field 'tvProfiles'", TextView.class);
    target.tvProfilesDesc = Utils.findRequiredViewAsType(source, R.id.tvProfilesDesc, "field 'tvProfilesDesc'", TextView.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tvDevice, "field 'tvDevice'", TextView.class);
    target.tvDeviceDesc = Utils.findRequiredViewAsType(source, R.id.tvDeviceDesc, "field 'tvDeviceDesc'", TextView.class);
    target.tvSettingsScreenAction = Utils.findRequiredViewAsType(source, R.id.tvSettingsScreenAction, "field 'tvSettingsScreenAction'", TextView.class);
    target.tvSettingsScreenActionDesc = Utils.findRequiredViewAsType(source, R.id.tvSettingsScreenActionDesc, "field 'tvSettingsScreenActionDesc'", TextView.class);
    target.tvEvents = Utils.findRequiredViewAsType(source, R.id.tvEvents, "field 'tvEvents'", TextView.class);
    target.tvBluetoothOn = Utils.findRequiredViewAsType(source, R.id.tvBluetoothOn, "field 'tvBluetoothOn'", TextView.class);
    target.tvBluetoothOnDesc = Utils.findRequiredViewAsType(source, R.id.tvBluetoothOnDesc, "field 'tvBluetoothOnDesc'", TextView.class);
    target.tvScreenOn = Utils.findRequiredViewAsType(source, R.id.tvScreenOn, "field 'tvScreenOn'", TextView.class);
    target.tvScreenOnDesc = Utils.findRequiredViewAsType(source, R.id.tvScreenOnDesc, "field 'tvScreenOnDesc'", TextView.class);
    target.tvControlOn = Utils.findRequiredViewAsType(source, R.id.tvControlOn, "field 'tvControlOn'", TextView.class);
    target.tvControlOnDesc = Utils.findRequiredViewAsType(source, R.id.tvControlOnDesc, "field 'tvControlOnDesc'", TextView.class);
    // The ids, fields and descriptions here spell Dissconnected; all three must stay identical for
    // the lookup and the assignment to line up.
    target.tvDeviceDissconnected = Utils.findRequiredViewAsType(source, R.id.tvDeviceDissconnected, "field 'tvDeviceDissconnected'", TextView.class);
    target.tvDeviceDissconnectedDesc = Utils.findRequiredViewAsType(source, R.id.tvDeviceDissconnectedDesc, "field 'tvDeviceDissconnectedDesc'", TextView.class);
    target.tvDeviceConnected = Utils.findRequiredViewAsType(source, R.id.tvDeviceConnected, "field 'tvDeviceConnected'", TextView.class);
    target.tvDeviceConnectedDesc = Utils.findRequiredViewAsType(source, R.id.tvDeviceConnectedDesc, "field 'tvDeviceConnectedDesc'", TextView.class);
    target.tvControl = Utils.findRequiredViewAsType(source, R.id.tvControl, "field 'tvControl'", TextView.class);
    target.tvDockControl = Utils.findRequiredViewAsType(source, R.id.tvDockControl, "field 'tvDockControl'", TextView.class);
    target.tvChargerControl = Utils.findRequiredViewAsType(source, R.id.tvChargerControl, "field 'tvChargerControl'", TextView.class);
    target.tvCallControl = Utils.findRequiredViewAsType(source, R.id.tvCallControl, "field 'tvCallControl'", TextView.class);
    target.tvAutoBluetoothOff = Utils.findRequiredViewAsType(source, R.id.tvAutoBluetoothOff, "field 'tvAutoBluetoothOff'", TextView.class);
    target.tvAutoBluetoothOffDesc = Utils.findRequiredViewAsType(source, R.id.tvAutoBluetoothOffDesc, "field 'tvAutoBluetoothOffDesc'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tvAction, "field 'tvAction'", TextView.class);
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tvNotification, "field 'tvNotification'", TextView.class);
    target.tvNotificationDesc = Utils.findRequiredViewAsType(source, R.id.tvNotificationDesc, "field 'tvNotificationDesc'", TextView.class);
    target.tvRunTaskerApp = Utils.findRequiredViewAsType(source, R.id.tvRunTaskerApp, "field 'tvRunTaskerApp'", TextView.class);
    target.tvRunTaskerAppDesc = Utils.findRequiredViewAsType(source, R.id.tvRunTaskerAppDesc, "field 'tvRunTaskerAppDesc'", TextView.class);
    target.tvRunApp = Utils.findRequiredViewAsType(source, R.id.tvRunApp, "field 'tvRunApp'", TextView.class);
    target.tvRunAppDesc = Utils.findRequiredViewAsType(source, R.id.tvRunAppDesc, "field 'tvRunAppDesc'", TextView.class);
    target.tvRunDisconnectedApp = Utils.findRequiredViewAsType(source, R.id.tvRunDisconnectedApp, "field 'tvRunDisconnectedApp'", TextView.class);
    target.tvRunDisconnectedAppDesc = Utils.findRequiredViewAsType(source, R.id.tvRunDisconnectedAppDesc, "field 'tvRunDisconnectedAppDesc'", TextView.class);
    target.tvAdvanced = Utils.findRequiredViewAsType(source, R.id.tvAdvanced, "field 'tvAdvanced'", TextView.class);
    target.tvRetryCount = Utils.findRequiredViewAsType(source, R.id.tvRetryCount, "field 'tvRetryCount'", TextView.class);
    target.tvRetryCountDesc = Utils.findRequiredViewAsType(source, R.id.tvRetryCountDesc, "field 'tvRetryCountDesc'", TextView.class);
    target.tvRetryAfter = Utils.findRequiredViewAsType(source, R.id.tvRetryAfter, "field 'tvRetryAfter'", TextView.class);
    target.tvRetryAfterDesc = Utils.findRequiredViewAsType(source, R.id.tvRetryAfterDesc, "field 'tvRetryAfterDesc'", TextView.class);
    // The tvDeviceTimeOut pair sits in the row whose layout id, llDeviceOut, is bound further
    // down. The ids do not share a stem, so renaming must track both.
    target.tvDeviceTimeOut = Utils.findRequiredViewAsType(source, R.id.tvDeviceTimeOut, "field 'tvDeviceTimeOut'", TextView.class);
    target.tvDeviceTimeOutDesc = Utils.findRequiredViewAsType(source, R.id.tvDeviceTimeOutDesc, "field 'tvDeviceTimeOutDesc'", TextView.class);
    target.tvUsePriority = Utils.findRequiredViewAsType(source, R.id.tvUsePriority, "field 'tvUsePriority'", TextView.class);
    target.tvUsePriorityDesc = Utils.findRequiredViewAsType(source, R.id.tvUsePriorityDesc, "field 'tvUsePriorityDesc'", TextView.class);
    target.tvProfileDevices = Utils.findRequiredViewAsType(source, R.id.tvProfileDevices, "field 'tvProfileDevices'", TextView.class);
    target.tvProfileDevicesDesc = Utils.findRequiredViewAsType(source, R.id.tvProfileDevicesDesc, "field 'tvProfileDevicesDesc'", TextView.class);
    target.tvPriorityConnection = Utils.findRequiredViewAsType(source, R.id.tvPriorityConnection, "field 'tvPriorityConnection'", TextView.class);
    target.tvPriorityConnectionDesc = Utils.findRequiredViewAsType(source, R.id.tvPriorityConnectionDesc, "field 'tvPriorityConnectionDesc'", TextView.class);
    target.tvContinuousConnect = Utils.findRequiredViewAsType(source, R.id.tvContinuousConnect, "field 'tvContinuousConnect'", TextView.class);
    target.tvContinuousConnectDesc = Utils.findRequiredViewAsType(source, R.id.tvContinuousConnectDesc, "field 'tvContinuousConnectDesc'", TextView.class);
    target.tvNotificationIcon = Utils.findRequiredViewAsType(source, R.id.tvNotificationIcon, "field 'tvNotificationIcon'", TextView.class);
    target.tvNotificationIconDesc = Utils.findRequiredViewAsType(source, R.id.tvNotificationIconDesc, "field 'tvNotificationIconDesc'", TextView.class);
    target.tvDebug = Utils.findRequiredViewAsType(source, R.id.tvDebug, "field 'tvDebug'", TextView.class);
    target.tvDebugFeature = Utils.findRequiredViewAsType(source, R.id.tvDebugFeature, "field 'tvDebugFeature'", TextView.class);
    target.tvDebugFeatureDesc = Utils.findRequiredViewAsType(source, R.id.tvDebugFeatureDesc, "field 'tvDebugFeatureDesc'", TextView.class);
    // FrameLayout is the required class for the last listener-free view.
    target.flBanner = Utils.findRequiredViewAsType(source, R.id.flBanner, "field 'flBanner'", FrameLayout.class);
    // From here on, views get a listener but no activity field. The description names only the
    // method, and no cast is done, because setOnClickListener needs nothing beyond View.
    view = Utils.findRequiredView(source, R.id.llSetLastDevice, "method 'onllSetLastDevice'");
    // The only reference to this row that unbind can use, because the activity never stores it.
    this.setLastDeviceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The handler name has no Clicked suffix; the description string above matches it exactly.
        target.onllSetLastDevice();
      }
    });
    // Row for the Bluetooth-on setting, separate from the cbBluetoothOn listener above. The two
    // call different handlers and share the debounce flag, so one click suppresses the other until
    // the reset runs.
    view = Utils.findRequiredView(source, R.id.llBluetoothOn, "method 'onllBluetoothOnClicked'");
    this.bluetoothOnLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onllBluetoothOnClicked();
      }
    });
    // Control-on row. As with the other rows, the private field is written before the listener is
    // attached, so a later failure in the constructor still leaves it recorded.
    view = Utils.findRequiredView(source, R.id.llControlOn, "method 'onllControlOnClicked'");
    this.controlOnLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onllControlOnClicked();
      }
    });
    // Rows are bound in the order control-on, then screen-on, which differs from the check box
    // order above. Order does not matter to the binding, only the id-to-handler pairing does.
    view = Utils.findRequiredView(source, R.id.llScreenOn, "method 'onllScreenOnClicked'");
    this.screenOnLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onllScreenOnClicked();
      }
    });
    // The connected and disconnected rows are bound next, each to its own onll handler.
    view = Utils.findRequiredView(source, R.id.llDeviceConnected, "method 'onllDeviceConnectedClicked'");
    this.deviceConnectedLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onllDeviceConnectedClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDeviceDisconnected, "method 'onllDeviceDisconnectedClicked'");
    this.deviceDisconnectedLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onllDeviceDisconnectedClicked();
      }
    });
    // The priority-related rows come next. The priority check boxes above call other handlers, so
    // these row handlers may be invoked independently of them.
    view = Utils.findRequiredView(source, R.id.llUsePriority, "method 'onllUsePriorityClicked'");
    this.usePriorityLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onllUsePriorityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llProfileDevices, "method 'onllProfileDevicesClicked'");
    this.profileDevicesLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onllProfileDevicesClicked();
      }
    });
    // Priority-connection row, bound with the same shape as the rows before it.
    view = Utils.findRequiredView(source, R.id.llPriorityConnection, "method 'onllPriorityConnectionClicked'");
    this.priorityConnectionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onllPriorityConnectionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llNotificationIcon, "method 'onllNotificationIconClicked'");
    this.notificationIconLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onllNotificationIconClicked();
      }
    });
    // Debug row. Its handler, onllDebugClicked, is distinct from onDebugClicked on the debug check
    // box.
    view = Utils.findRequiredView(source, R.id.llDebug, "method 'onllDebugClicked'");
    this.debugLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onllDebugClicked();
      }
    });
    // The remaining rows drop the onll prefix and use on...Clicked names.
    view = Utils.findRequiredView(source, R.id.llProfiles, "method 'onProfilesClicked'");
    this.profilesLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onProfilesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSettingsScreenAction, "method 'onSettingsScreenActionClicked'");
    this.settingsScreenActionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSettingsScreenActionClicked();
      }
    });
    // The label string and the call below must name the same method.
    view = Utils.findRequiredView(source, R.id.llDockControl, "method 'onDockControlClicked'");
    // Stored so unbind can detach the dock row's listener.
    this.dockControlLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDockControlClicked();
      }
    });
    // Charger row, with the same shape as the dock row.
    view = Utils.findRequiredView(source, R.id.llChargerControl, "method 'onChargerControlClicked'");
    this.chargerControlLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onChargerControlClicked();
      }
    });
    // The id and field say Calls, but the activity field tvCallControl says Call. Only this id has
    // to match the layout.
    view = Utils.findRequiredView(source, R.id.llCallsControl, "method 'onCallsControlClicked'");
    this.callsControlLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCallsControlClicked();
      }
    });
    // Bound under the id llAutoBluetooth, while its labels are the tvAutoBluetoothOff pair.
    view = Utils.findRequiredView(source, R.id.llAutoBluetooth, "method 'onAutoBluetoothClicked'");
    this.autoBluetoothLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAutoBluetoothClicked();
      }
    });
    // Retry count and retry delay rows, each with its own handler.
    view = Utils.findRequiredView(source, R.id.llRetryCount, "method 'onRetryCountClicked'");
    this.retryCountLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRetryCountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRetryAfter, "method 'onRetryAfterClicked'");
    this.retryAfterLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRetryAfterClicked();
      }
    });
    // The row behind the tvDeviceTimeOut labels.
    view = Utils.findRequiredView(source, R.id.llDeviceOut, "method 'onDeviceOutClicked'");
    this.deviceOutLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDeviceOutClicked();
      }
    });
    // Bound under the id llContinueConnect and the handler onContinueConnectClicked, while its
    // labels are tvContinuousConnect; only the id has to match the layout.
    view = Utils.findRequiredView(source, R.id.llContinueConnect, "method 'onContinueConnectClicked'");
    this.continueConnectLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onContinueConnectClicked();
      }
    });
    // The id is plural, llNotifications, while the handler is singular, onNotificationClicked;
    // both strings here follow those exact names.
    view = Utils.findRequiredView(source, R.id.llNotifications, "method 'onNotificationClicked'");
    this.notificationsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNotificationClicked();
      }
    });
    // Three rows for launching other apps are bound in a row, the last without a Clicked suffix.
    view = Utils.findRequiredView(source, R.id.llRunTaskerApp, "method 'onRunTaskerAppClicked'");
    this.runTaskerAppLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRunTaskerAppClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRunApp, "method 'onRunAppClicked'");
    this.runAppLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRunAppClicked();
      }
    });
    // Last binding. If the constructor reaches past here, every private field holds a view with a
    // live listener.
    view = Utils.findRequiredView(source, R.id.llRunDisconnectedApp, "method 'onRunDisconnectedApp'");
    this.runDisconnectedAppLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Same handler name as in the description above, with no Clicked suffix.
        target.onRunDisconnectedApp();
      }
    });
  }

  /**
   * Clears in two passes: first the activity's view fields, then each stored view's listener and
   * reference. Only the checked-null guard prevents a second pass, where the already-nulled
   * private fields would throw NullPointerException.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A repeated call fails here with a clear message rather than partway through the clearing.
    // This instance cannot be bound again afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step. If a later step threw, a retry would report already cleared
    // instead of repeating the passes.
    this.target = null;

    // After this, activity code that reads these fields gets null, so the activity must not touch
    // its views once unbind has run.
    target.cbSetLastDevice = null;
    target.cbBluetoothOn = null;
    target.cbScreenOn = null;
    target.cbControlOn = null;
    target.cbDeviceConnected = null;
    target.cbDeviceDisconnected = null;
    target.cbDebug = null;
    target.cbPriority = null;
    target.cbProfileDivice = null;
    target.cbRetryPriority = null;
    target.cbNotificationIcon = null;
    // llConnect and llDevices are nulled here, but their listeners stay attached until
    // connectLayout and devicesLayout are handled in the second pass.
    target.llConnect = null;
    target.llDevices = null;
    // The listener-free text, image and layout fields are only nulled; nothing else was attached
    // to them.
    target.tvDocControlDesc = null;
    target.tvChargControlDesc = null;
    target.tvCallControlDesc = null;
    target.llThemeOne = null;
    target.llThemeTwo = null;
    target.llThemeThree = null;
    target.llThemeFour = null;
    target.llThemeFive = null;
    target.llThemeSix = null;
    target.llMain = null;
    target.ivDotted1 = null;
    target.ivDotted2 = null;
    target.ivDotted3 = null;
    target.ivDotted4 = null;
    target.ivDotted5 = null;
    target.ivDotted6 = null;
    target.tvGeneral = null;
    target.tvConnect = null;
    target.tvConnectDesc = null;
    target.tvSetLastDevice = null;
    target.tvSetLastDeviceDesc = null;
    target.tvProfiles = null;
    target.tvProfilesDesc = null;
    target.tvDevice = null;
    target.tvDeviceDesc = null;
    target.tvSettingsScreenAction = null;
    target.tvSettingsScreenActionDesc = null;
    target.tvEvents = null;
    target.tvBluetoothOn = null;
    target.tvBluetoothOnDesc = null;
    target.tvScreenOn = null;
    target.tvScreenOnDesc = null;
    target.tvControlOn = null;
    target.tvControlOnDesc = null;
    target.tvDeviceDissconnected = null;
    target.tvDeviceDissconnectedDesc = null;
    target.tvDeviceConnected = null;
    target.tvDeviceConnectedDesc = null;
    target.tvControl = null;
    target.tvDockControl = null;
    target.tvChargerControl = null;
    target.tvCallControl = null;
    target.tvAutoBluetoothOff = null;
    target.tvAutoBluetoothOffDesc = null;
    target.tvAction = null;
    target.tvNotification = null;
    target.tvNotificationDesc = null;
    target.tvRunTaskerApp = null;
    target.tvRunTaskerAppDesc = null;
    target.tvRunApp = null;
    target.tvRunAppDesc = null;
    target.tvRunDisconnectedApp = null;
    target.tvRunDisconnectedAppDesc = null;
    target.tvAdvanced = null;
    target.tvRetryCount = null;
    target.tvRetryCountDesc = null;
    target.tvRetryAfter = null;
    target.tvRetryAfterDesc = null;
    target.tvDeviceTimeOut = null;
    target.tvDeviceTimeOutDesc = null;
    target.tvUsePriority = null;
    target.tvUsePriorityDesc = null;
    target.tvProfileDevices = null;
    target.tvProfileDevicesDesc = null;
    target.tvPriorityConnection = null;
    target.tvPriorityConnectionDesc = null;
    target.tvContinuousConnect = null;
    target.tvContinuousConnectDesc = null;
    target.tvNotificationIcon = null;
    target.tvNotificationIconDesc = null;
    target.tvDebug = null;
    target.tvDebugFeature = null;
    target.tvDebugFeatureDesc = null;
    target.flBanner = null;

    // Detaching the listener drops its captured reference to the activity. Nulling the field
    // afterwards drops this object's reference to the view. The order matters, because nulling
    // first would leave nothing to call setOnClickListener on.
    setLastDeviceCheckBox.setOnClickListener(null);
    setLastDeviceCheckBox = null;
    bluetoothOnCheckBox.setOnClickListener(null);
    bluetoothOnCheckBox = null;
    screenOnCheckBox.setOnClickListener(null);
    screenOnCheckBox = null;
    controlOnCheckBox.setOnClickListener(null);
    controlOnCheckBox = null;
    deviceConnectedCheckBox.setOnClickListener(null);
    deviceConnectedCheckBox = null;
    deviceDisconnectedCheckBox.setOnClickListener(null);
    deviceDisconnectedCheckBox = null;
    debugCheckBox.setOnClickListener(null);
    debugCheckBox = null;
    priorityCheckBox.setOnClickListener(null);
    priorityCheckBox = null;
    profileDeviceCheckBox.setOnClickListener(null);
    profileDeviceCheckBox = null;
    retryPriorityCheckBox.setOnClickListener(null);
    retryPriorityCheckBox = null;
    notificationIconCheckBox.setOnClickListener(null);
    notificationIconCheckBox = null;
    // The two layouts that also had activity fields are detached the same way.
    connectLayout.setOnClickListener(null);
    connectLayout = null;
    devicesLayout.setOnClickListener(null);
    devicesLayout = null;
    // Views from here on had no activity field, so these lines release the last reference held by
    // the binding.
    setLastDeviceLayout.setOnClickListener(null);
    setLastDeviceLayout = null;
    bluetoothOnLayout.setOnClickListener(null);
    bluetoothOnLayout = null;
    controlOnLayout.setOnClickListener(null);
    controlOnLayout = null;
    screenOnLayout.setOnClickListener(null);
    screenOnLayout = null;
    deviceConnectedLayout.setOnClickListener(null);
    deviceConnectedLayout = null;
    deviceDisconnectedLayout.setOnClickListener(null);
    deviceDisconnectedLayout = null;
    usePriorityLayout.setOnClickListener(null);
    usePriorityLayout = null;
    profileDevicesLayout.setOnClickListener(null);
    profileDevicesLayout = null;
    priorityConnectionLayout.setOnClickListener(null);
    priorityConnectionLayout = null;
    notificationIconLayout.setOnClickListener(null);
    notificationIconLayout = null;
    debugLayout.setOnClickListener(null);
    debugLayout = null;
    profilesLayout.setOnClickListener(null);
    profilesLayout = null;
    settingsScreenActionLayout.setOnClickListener(null);
    settingsScreenActionLayout = null;
    // The dock, charger and calls rows, cleared in the same order they were bound.
    dockControlLayout.setOnClickListener(null);
    dockControlLayout = null;
    chargerControlLayout.setOnClickListener(null);
    chargerControlLayout = null;
    callsControlLayout.setOnClickListener(null);
    callsControlLayout = null;
    autoBluetoothLayout.setOnClickListener(null);
    autoBluetoothLayout = null;
    retryCountLayout.setOnClickListener(null);
    retryCountLayout = null;
    retryAfterLayout.setOnClickListener(null);
    retryAfterLayout = null;
    deviceOutLayout.setOnClickListener(null);
    deviceOutLayout = null;
    continueConnectLayout.setOnClickListener(null);
    continueConnectLayout = null;
    notificationsLayout.setOnClickListener(null);
    notificationsLayout = null;
    runTaskerAppLayout.setOnClickListener(null);
    runTaskerAppLayout = null;
    runAppLayout.setOnClickListener(null);
    runAppLayout = null;
    // Last pair. After it, every private field is null and no listener installed by the
    // constructor remains attached.
    runDisconnectedAppLayout.setOnClickListener(null);
    runDisconnectedAppLayout = null;
  }
}
