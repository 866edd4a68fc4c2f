package net;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class IpRange {
    public InetAddress startAddress;
    public InetAddress endAddress;

    /**
     * Throws IllegalArgumentException when there is no slash, NumberFormatException for a
     * non-numeric prefix, and UnknownHostException when the text before the first slash cannot be
     * resolved; InetAddress.getByName also looks up host names, not only literals.
     */
    public IpRange(String cidr) throws UnknownHostException {
        Intrinsics.checkNotNullParameter(cidr, "cidr");
        if (!StringsKt.contains(cidr, "/", false)) {
            throw new IllegalArgumentException("Not a valid CIDR format: ".concat(cidr));
        }
        int slashIndex = StringsKt.indexOf(cidr, "/", 0, false);
        String addressText = cidr.substring(0, slashIndex);
        Intrinsics.checkNotNullExpressionValue(addressText, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        String prefixText = cidr.substring(slashIndex + 1);
        Intrinsics.checkNotNullExpressionValue(prefixText, "this as java.lang.String).substring(startIndex)");
        InetAddress address = InetAddress.getByName(addressText);
        Intrinsics.checkNotNullExpressionValue(address, "getByName(...)");
        int prefixLength = Integer.parseInt(prefixText);
        ByteBuffer allOnes;
        int length;
        // Four bytes means IPv4; any other length is treated as a 16-byte IPv6 address.
        if (address.getAddress().length == 4) {
            allOnes = ByteBuffer.allocate(Integer.SIZE / 8);
            allOnes.putInt(-1);
            Intrinsics.checkNotNullExpressionValue(allOnes, "putInt(...)");
            length = 4;
        } else {
            length = 16;
            allOnes = ByteBuffer.allocate(16).putLong(-1L).putLong(-1L);
            Intrinsics.checkNotNullExpressionValue(allOnes, "putLong(...)");
        }
        // Network mask: prefix bits set, host bits cleared
        BigInteger mask = new BigInteger(1, allOnes.array()).not().shiftRight(prefixLength);
        ByteBuffer addressBuffer = ByteBuffer.wrap(address.getAddress());
        BigInteger last = new BigInteger(1, addressBuffer.array()).and(mask).add(mask.not());
        byte[] firstBytes = mask.and(new BigInteger(1, addressBuffer.array())).toByteArray();
        Intrinsics.checkNotNullExpressionValue(firstBytes, "toByteArray(...)");
        byte[] firstPadded = padToLength(length, firstBytes);
        byte[] lastBytes = last.toByteArray();
        Intrinsics.checkNotNullExpressionValue(lastBytes, "toByteArray(...)");
        byte[] lastPadded = padToLength(length, lastBytes);
        InetAddress start = InetAddress.getByAddress(firstPadded);
        Intrinsics.checkNotNullExpressionValue(start, "getByAddress(...)");
        this.startAddress = start;
        InetAddress end = InetAddress.getByAddress(lastPadded);
        Intrinsics.checkNotNullExpressionValue(end, "getByAddress(...)");
        this.endAddress = end;
    }

    // Keeps the last `length` bytes and left-pads with zeros up to `length`
    public static byte[] padToLength(int length, byte[] bytes) {
        ArrayList arrayList = new ArrayList();
        int index = 0;
        // Copies from the end: [0, 192, 168, 1, 0] with length 4 becomes [192, 168, 1, 0], and [0]
        // becomes [0, 0, 0, 0]; a length of 0 gives an empty array.
        while (index < length && bytes.length - 1 - index >= 0) {
            arrayList.add(0, Byte.valueOf(bytes[(bytes.length - 1) - index]));
            index++;
        }
        int size = length - arrayList.size();
        for (int padIndex = 0; padIndex < size; padIndex++) {
            arrayList.add(0, (byte) 0);
        }
        byte[] result = new byte[arrayList.size()];
        int count = arrayList.size();
        int copyIndex = 0;
        while (copyIndex < count) {
            Object obj = arrayList.get(copyIndex);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            result[copyIndex] = ((Number) obj).byteValue();
            copyIndex++;
        }
        return result;
    }

    public final boolean contains(String ipAddress) {
        Intrinsics.checkNotNullParameter(ipAddress, "ipAddress");
        boolean inRange = false;
        try {
            // Any failure, including an unresolvable address, is caught and reported as outside
            // the range.
            InetAddress candidate = InetAddress.getByName(ipAddress);
            InetAddress startBound = this.startAddress;
            if (startBound == null) {
                Intrinsics.throwUninitializedPropertyAccessException("startAddress");
                throw null;
            }
            byte[] startBytes = startBound.getAddress();
            BigInteger startValue = new BigInteger(1, startBytes);
            InetAddress endBound = this.endAddress;
            if (endBound == null) {
                Intrinsics.throwUninitializedPropertyAccessException("endAddress");
                throw null;
            }
            byte[] endBytes = endBound.getAddress();
            BigInteger endValue = new BigInteger(1, endBytes);
            byte[] valueBytes = candidate.getAddress();
            BigInteger value = new BigInteger(1, valueBytes);
            int startComparison = startValue.compareTo(value);
            int endComparison = value.compareTo(endValue);
            // BigInteger.compareTo returns only -1, 0 or 1, so this tests startValue <= value <=
            // endValue on unsigned magnitudes, with both bounds inclusive.
            if ((startComparison == -1 || startComparison == 0) && (endComparison == -1 || endComparison == 0)) {
                inRange = true;
            }
        } catch (Exception e) {
        }
        return inRange;
    }
}
