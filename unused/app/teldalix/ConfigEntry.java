/*
 * Holds a label and an integer range whose bounds are set at construction.
 */
package app.teldalix;

public final class ConfigEntry {
    public String label;
    public int minValue;
    public int maxValue;

    public ConfigEntry(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }
}
