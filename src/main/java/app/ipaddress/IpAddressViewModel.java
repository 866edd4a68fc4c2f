/*
 * Backs the IP address settings screen for one IP version. It loads the saved mode and address
 * from the settings repository, exposes them as observable fields for data binding, and tracks
 * whether the user's choice differs from what is saved. setMode handles a mode change, the text
 * watcher writes ipAddress and changed, and validateAddress checks an entered address against the
 * version and, when the running service reports one, its local subnet. The settings are read once
 * in the constructor, and every later comparison uses that snapshot.
 */
package app.ipaddress;

import com.prisaren.tether.R;

import android.app.Application;

import androidx.databinding.ObservableInt;
import kotlin.NoWhenBranchMatchedException;
import androidx.lifecycle.ViewModel;

import app.service.ServiceStateListener;
import app.service.AppServiceManager;
import app.settings.AppSettings;
import app.settings.SettingsRepository;

import com.prisaren.tether.network.constants.IpVersion;
import com.prisaren.tether.service.AppServiceInfo;

import app.model.IpMode;

import kotlin.jvm.internal.Intrinsics;
import net.IpRange;
import app.vpn.VpnConfigBuilderKt;

import kotlin.text.StringsKt;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

public final class IpAddressViewModel extends ViewModel {
    public final Application application;
    public final IpVersion ipVersion;
    public final AppServiceManager serviceManager;
    public final SettingsRepository settingsRepository;
    public final ServiceStateListener connectionListener;

    /**
     * Currently selected mode, starting as the saved one. setMode and the text watcher compare it
     * with the saved mode to decide changed.
     */
    public IpMode mode;
    /**
     * Holds the resource id of the radio button that matches mode (off, auto or manual), and
     * setMode keeps it in step.
     */
    public final ObservableInt modeIcon;
    public final androidx.databinding.ObservableField ipAddress;
    public final androidx.databinding.ObservableField errorMessage;
    /**
     * True when the mode or the trimmed address differs from the saved settings. Both setMode and
     * the text watcher recompute it.
     */
    public final androidx.databinding.ObservableBoolean changed;
    public final androidx.databinding.ObservableField validationHint;
    /**
     * Snapshot read once at construction; it is the saved baseline for every comparison.
     */
    public final AppSettings settings;

    public IpAddressViewModel(Application app, IpVersion ipv, AppServiceManager serviceMgr, SettingsRepository settingsRepository) {
        super();
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(ipv, "ipv");
        Intrinsics.checkNotNullParameter(serviceMgr, "serviceMgr");
        Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
        this.application = app;
        this.ipVersion = ipv;
        this.serviceManager = serviceMgr;
        this.settingsRepository = settingsRepository;
        this.connectionListener = new ServiceStateListener(2, this);
        AppSettings appSettings = this.settingsRepository.getSettings();
        this.settings = appSettings;
        // Ordinal 0 selects the IPv4 settings and 1 the IPv6 settings; any other version throws.
        int ordinal = ipv.ordinal();
        IpMode savedMode;
        if(ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }

            savedMode = this.settings.ipv6AddressMode;
        } else {
            savedMode = this.settings.ipv4AddressMode;
        }
        this.mode = savedMode;


        // Mode ordinals 0, 1 and 2 map to the off, auto and manual radio buttons, the same table
        // setMode uses.
        int iconRes = switch(this.mode.ordinal()) {
            case 0 -> R.id.off_radio_btn;
            case 1 -> R.id.auto_radio_btn;
            case 2 -> R.id.manual_radio_btn;
            default -> throw new NoWhenBranchMatchedException();
        };
        this.modeIcon = new ObservableInt(iconRes);
        // A missing saved address becomes "", so the input starts empty rather than null.
        String databindingAddress =  this.getSavedAddress(settings);

        this.ipAddress =  new androidx.databinding.ObservableField(databindingAddress);
        this.errorMessage =  new androidx.databinding.ObservableField("");
        this.changed = new androidx.databinding.ObservableBoolean(false);
        this.validationHint =  new androidx.databinding.ObservableField("");
    }

    /**
     * Returns true only for a non-empty literal of the screen's IP version that lies inside the
     * service's local subnet, or for any such literal when no subnet is known. Each false result
     * first stores a matching message in errorMessage. Any exception, including one from IpRange,
     * is reported as an invalid address for that version.
     */
    public static final boolean validateAddress(IpAddressViewModel viewModel, String address) {
        final androidx.databinding.ObservableField errorMessage = viewModel.errorMessage;
        switch(viewModel.ipVersion.ordinal()) {
            case 0:
                if (!(address == null || address.length() == 0)) {
                    try {
                        // Only an address literal parses (no name lookup); any failure is caught
                        // below and reported as an invalid IPv4 address.
                        if (!(VpnConfigBuilderKt.numericAddress(address) instanceof Inet4Address)) {
                            errorMessage.set(viewModel.getResourceString(R.string.error_invalid_ipv4_address));
                            return false;
                        }
                        // With no service info, or an empty subnet, the range check is skipped and
                        // the address is accepted.
                        AppServiceInfo serviceInfo = viewModel.serviceManager.getServiceInfo();
                        String subnet = serviceInfo != null ? serviceInfo.localSubnet : null;
                        if (subnet == null || subnet.length() == 0 || (new IpRange(subnet).contains(address)))
                            return true;
                        errorMessage.set(viewModel.getResourceString(R.string.error_address_not_in_network));
                        return false;
                    } catch (Exception e) {
                        errorMessage.set(viewModel.getResourceString(R.string.error_invalid_ipv4_address));
                        return false;
                    }
                } else {
                    errorMessage.set(viewModel.getResourceString(R.string.error_address_empty));
                    return false;
                }
            case 1:
                if (!(address == null || address.length() == 0)) {
                    try {
                        InetAddress addrObj = VpnConfigBuilderKt.numericAddress(address);


                        if (!(addrObj instanceof Inet6Address)) {
                            errorMessage.set(viewModel.getResourceString(R.string.error_invalid_ipv6_address));
                            return false;
                        }

                        // Only global unicast addresses (2000::/3) are accepted
                        if ((((Inet6Address)addrObj).getAddress()[0] & 0xFF & 0xE0) != 0x20) {
                            // Reached for non-global addresses. For example, in fe80::1 the first
                            // byte 0xFE masks to 0xE0 and is rejected, while in 2001:db8::1 the
                            // byte 0x20 stays 0x20 and passes.
                            errorMessage.set(viewModel.getResourceString(R.string.error_ipv6_address_not_global));
                            return false;
                        }

                        AppServiceInfo serviceInfo = viewModel.serviceManager.getServiceInfo();
                        // The IPv6 check uses the separate localIpv6Subnet, with the same rule
                        // that no subnet means no range check.
                        String subnet = serviceInfo != null ? serviceInfo.localIpv6Subnet : null;
                        if (subnet == null || subnet.length() == 0 || (new IpRange(subnet).contains(address)))
                            return true;

                        errorMessage.set(viewModel.getResourceString(R.string.error_address_not_in_network));
                        return false;
                    } catch (Exception e) {
                        errorMessage.set(viewModel.getResourceString(R.string.error_invalid_ipv6_address));
                        return false;
                    }
                } else {
                    errorMessage.set(viewModel.getResourceString(R.string.error_address_empty));
                    return false;
                }
        }
        // Reached only for an IpVersion ordinal other than 0 or 1.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Reads the address for this screen's version from the given settings and maps null to "", so
     * callers can compare with equals without a null check.
     */
    public final String getSavedAddress(AppSettings settings) {
        String address = switch(this.ipVersion.ordinal()) {
            case 0 -> settings.ipv4Address;
            case 1 -> settings.ipv6Address;
            default -> throw new NoWhenBranchMatchedException();
        };
        String result;
        if (address == null) {
            result = "";
        }
        else {
            result = address;
        }
        return result;

    }

    /**
     * Throws if the string lookup yields null, rather than passing null on.
     */
    public final String getResourceString(int resId) {
        String string = this.application.getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    /**
     * Switches the selected mode and recomputes changed and the radio id, then clears the hint and
     * error. changed is computed before mode is stored, because the comparison needs only the
     * argument and the saved settings.
     */
    public final void setMode(IpMode mode) {
        IpMode savedMode =  switch(this.ipVersion.ordinal()) {
            case 0 -> settings.ipv4AddressMode;
            case 1 -> settings.ipv6AddressMode;
            default -> throw new NoWhenBranchMatchedException();
        };
        final String savedAddress = getSavedAddress(settings);
        final String address;
        switch(mode.ordinal()) {
            case 0:
            case 1:
                address =  savedAddress;
                break;
            default:
                String addr = (String)((androidx.databinding.ObservableField)this.ipAddress).get();

                if (addr != null)  {
                    address = StringsKt.trim(addr).toString();
                }
                else {
                    address = null;
                }
        }

        if (mode == savedMode && Intrinsics.areEqual(address, savedAddress)) {
            changed.set(false);
        } else {
            changed.set(true);
        }
        this.mode = mode;
        int iconRes = switch(this.mode.ordinal()) {
            case 0 -> R.id.off_radio_btn;
            case 1 -> R.id.auto_radio_btn;
            case 2 -> R.id.manual_radio_btn;
            default -> throw new NoWhenBranchMatchedException();
        };

        ObservableInt icon = this.modeIcon;
        // The icon is set, and its observers told, only when the resource actually differs.
        if(iconRes != icon.get()) {
            icon.set(iconRes);
        }

        this.validationHint.set("");
        this.errorMessage.set("");
        // The stored input is replaced by its trimmed form so later reads see no surrounding
        // spaces; null stays null.
        String current = (String)((androidx.databinding.ObservableField)this.ipAddress).get();
        this.ipAddress.set(current != null ? StringsKt.trim(current).toString() : null);
    }
}
