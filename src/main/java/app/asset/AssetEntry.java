package app.asset;

/** One dex file's part of a loaded profile: the dex name and its checksum. */
public final class AssetEntry {
    public final String dexName;
    public final long checksum;

    public AssetEntry(String dexName, long checksum) {
        this.dexName = dexName;
        this.checksum = checksum;
    }
}
