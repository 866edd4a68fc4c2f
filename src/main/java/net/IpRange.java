package net;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Inclusive first and last address of a CIDR block. IPv4 or IPv6 is chosen by the byte length of
 * the parsed address.
 */
public final class IpRange {
    public InetAddress startAddress;
    public InetAddress endAddress;

    /**
     * Throws IllegalArgumentException when there is no slash and NumberFormatException for a
     * non-numeric prefix. Only the first slash splits the input. getByName may resolve a host name
     * through DNS.
     */
    public IpRange(String cidr) throws UnknownHostException {
        Intrinsics.checkNotNullParameter(cidr, "cidr");
        if (!StringsKt.contains(cidr, "/", false)) {
            throw new IllegalArgumentException("Not a valid CIDR format: ".concat(cidr));
        }
        int slashIndex = StringsKt.indexOf(cidr, "/", 0, false);
        String substring = cidr.substring(0, slashIndex);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        String substring2 = cidr.substring(slashIndex + 1);
        Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
        InetAddress byName = InetAddress.getByName(substring);
        Intrinsics.checkNotNullExpressionValue(byName, "getByName(...)");
        int parseInt = Integer.parseInt(substring2);
        ByteBuffer allocate;
        int length;
        if (byName.getAddress().length == 4) {
            allocate = ByteBuffer.allocate(Integer.SIZE / 8);
            allocate.putInt(-1);
            Intrinsics.checkNotNullExpressionValue(allocate, "putInt(...)");
            length = 4;
        } else {
            length = 16;
            allocate = ByteBuffer.allocate(16).putLong(-1L).putLong(-1L);
            Intrinsics.checkNotNullExpressionValue(allocate, "putLong(...)");
        }
        // Network mask: prefix bits set, host bits cleared
        BigInteger not = new BigInteger(1, allocate.array()).not().shiftRight(parseInt);
        ByteBuffer wrap = ByteBuffer.wrap(byName.getAddress());
        BigInteger add = new BigInteger(1, wrap.array()).and(not).add(not.not());
        byte[] byteArray = not.and(new BigInteger(1, wrap.array())).toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
        // toByteArray may add a leading sign byte (192 needs five bytes) or drop leading zero
        // bytes. Both results are therefore cut or padded to 4 or 16 bytes.
        byte[] padToLength = padToLength(length, byteArray);
        byte[] byteArray2 = add.toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray2, "toByteArray(...)");
        byte[] padToLength2 = padToLength(length, byteArray2);
        InetAddress byAddress = InetAddress.getByAddress(padToLength);
        Intrinsics.checkNotNullExpressionValue(byAddress, "getByAddress(...)");
        this.startAddress = byAddress;
        InetAddress byAddress2 = InetAddress.getByAddress(padToLength2);
        Intrinsics.checkNotNullExpressionValue(byAddress2, "getByAddress(...)");
        this.endAddress = byAddress2;
    }

    // Keeps the last `length` bytes and left-pads with zeros up to `length`
    public static byte[] padToLength(int length, byte[] bytes) {
        ArrayList arrayList = new ArrayList();
        int index = 0;
        while (index < length && bytes.length - 1 - index >= 0) {
            arrayList.add(0, Byte.valueOf(bytes[(bytes.length - 1) - index]));
            index++;
        }
        int size = length - arrayList.size();
        for (int padIndex = 0; padIndex < size; padIndex++) {
            arrayList.add(0, (byte) 0);
        }
        byte[] result = new byte[arrayList.size()];
        int size2 = arrayList.size();
        int copyIndex = 0;
        while (copyIndex < size2) {
            Object obj = arrayList.get(copyIndex);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            result[copyIndex] = ((Number) obj).byteValue();
            copyIndex++;
        }
        return result;
    }

    /**
     * Bounds are inclusive and compared as unsigned numbers. Any exception, including a failed
     * lookup or unset bounds, yields false.
     */
    public final boolean contains(String ipAddress) {
        Intrinsics.checkNotNullParameter(ipAddress, "ipAddress");
        boolean inRange = false;
        try {
            InetAddress byName = InetAddress.getByName(ipAddress);
            InetAddress inetAddress = this.startAddress;
            if (inetAddress == null) {
                Intrinsics.throwUninitializedPropertyAccessException("startAddress");
                throw null;
            }
            byte[] address = inetAddress.getAddress();
            BigInteger bigInteger = new BigInteger(1, address);
            InetAddress inetAddress2 = this.endAddress;
            if (inetAddress2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("endAddress");
                throw null;
            }
            byte[] address2 = inetAddress2.getAddress();
            BigInteger bigInteger2 = new BigInteger(1, address2);
            byte[] address3 = byName.getAddress();
            BigInteger bigInteger3 = new BigInteger(1, address3);
            int compareTo = bigInteger.compareTo(bigInteger3);
            int compareTo2 = bigInteger3.compareTo(bigInteger2);
            if ((compareTo == -1 || compareTo == 0) && (compareTo2 == -1 || compareTo2 == 0)) {
                inRange = true;
            }
        } catch (Exception e) {
        }
        return inRange;
    }
}
