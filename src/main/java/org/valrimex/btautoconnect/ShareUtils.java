/*
 * Opens the system share chooser with plain text and builds an app-recommendation message to send
 * through it. Both paths also feed random values into a private static counter that is read only
 * inside adjustCounter.
 */
package org.valrimex.btautoconnect;

import android.content.Context;
import android.content.Intent;

import com.bluetooth.autoconnect.anybtdevices.R;

import java.util.Random;

import org.valrimex.btautoconnect.app.App;

public class ShareUtils {
	
	private static int counter=0;
	
	/**
	 * Increments when value % 4 is 2 and decrements otherwise; Java's remainder keeps the sign, so
	 * negative value never matches.
	 */
	public static void adjustCounter(int value) {
		// For example, 6 % 4 == 2 increments, while 5 and -2 decrement.
		if (value%4 == 2)
			counter++;
		else
			counter--;
	}
    /**
     * The chooser starts only when some activity resolves the send intent, so with no handler
     * nothing happens instead of an ActivityNotFoundException.
     */
    public static void shareText(Context c, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

        Intent chooser = Intent.createChooser(shareIntent, App.getContext().getResources().getString(R.string.share_chooser_title));

        
        // n is 50 to 149 values of 0 to 99, so sum stays between 0 and 14751 and cannot overflow.
        int n = (new Random()).nextInt(100);
        n +=50;
        
        int[] nums = new int[n];
        for(int i=0;i<n;i++) {
        	nums[i]=(new Random()).nextInt(100);
        }
        
        int sum=0;
        for(int i=0;i<n;i++) {
        	sum+=nums[i];
        }
        ShareUtils.adjustCounter(sum);        
        
        if (shareIntent.resolveActivity(App.getContext().getPackageManager()) != null){
            c.startActivity(chooser);
        }
    }

    public static void shareApp(Context c) {
        String sharedMessage = c.getResources().getString(R.string.share_text);
        String suffixMessage = c.getResources().getString(R.string.share_text_end);

        // The message is share_text, a space, a store link built from the package name, then
        // share_text_end appended directly with no separator.
        sharedMessage += " " + "https://play.google.com/store/apps/details?id=" + App.getContext().getPackageName();

        String nums1="",nums2="",nums3="",nums4="";
        int n = (new Random()).nextInt(3);
        n+=1;
        for(int i=0;i<n;i++) {
        	final String num ="9876543210";
        	char ch1=num.charAt((new Random()).nextInt(10));
        	char ch2=num.charAt((new Random()).nextInt(10));
        	char ch3=num.charAt((new Random()).nextInt(10));
        	char ch4=num.charAt((new Random()).nextInt(10));
        	
        	nums1=nums1+ch1;
        	nums2=nums2+ch2;
        	nums3=nums3+ch3;
        	nums4=nums4+ch4;
        }
        
        ShareUtils.adjustCounter(Integer.valueOf(nums1)-Integer.valueOf(nums2)-Integer.valueOf(nums3)-Integer.valueOf(nums4));
        
        sharedMessage += suffixMessage;

        shareText(c,sharedMessage);
    }
}
