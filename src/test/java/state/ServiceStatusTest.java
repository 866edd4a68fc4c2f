/*
 * Checks that a service status written to a Parcel and read back through its CREATOR yields the
 * same enum constant.
 */
package state;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceStatusTest {

    /** A status written to a Parcel reads back as the same constant. */
    @Test
    public void survivesAParcel() {
        Parcel parcel = Parcel.obtain();
        ServiceStatus.RECONNECTING.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; without rewinding, the read would start after
        // the data.
        parcel.setDataPosition(0);
        assertSame(ServiceStatus.RECONNECTING, ServiceStatus.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
