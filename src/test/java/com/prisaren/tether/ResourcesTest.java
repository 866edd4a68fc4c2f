package com.prisaren.tether;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resources the code reads by number: the pinned ids resolve to the resources written for them. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void pinnedLayoutInflatesAndPinnedStringResolves() {
        Context context = RuntimeEnvironment.getApplication();
        // ui/dialog/WaitDialogFragment inflates 0x7f0d002e and falls back to 0x7f14016a for its message.
        View view = LayoutInflater.from(context).inflate(0x7f0d002e, null);
        TextView message = view.findViewById(0x7f0a0266);
        message.setText(context.getString(0x7f14016a));
        assertEquals("Please wait…", message.getText().toString());
        assertEquals("dialog_wait", context.getResources().getResourceEntryName(0x7f0d002e));
        // anim and attr keep the code's type ids although aapt v1 numbers attr first.
        assertEquals("slide_out_right", context.getResources().getResourceEntryName(0x7f01001f));
        assertEquals("attr", context.getResources().getResourceTypeName(0x7f040319));
    }
}
