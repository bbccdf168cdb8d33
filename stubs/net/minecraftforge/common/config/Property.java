package net.minecraftforge.common.config;

/**
 * Stand-in for Forge 1.8.9's Property: one setting's value as text, read as a number or a flag
 * with a fallback for text that isn't one.
 */
public class Property {
    final char type;
    private String value;
    private boolean changed;

    Property(String value, char type, boolean changed) {
        this.value = value;
        this.type = type;
        this.changed = changed;
    }

    public String getString() {
        return value;
    }

    public int getInt(int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public double getDouble(double defaultValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean getBoolean(boolean defaultValue) {
        String text = value.trim();
        if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")) {
            return Boolean.parseBoolean(text);
        }
        return defaultValue;
    }

    public void set(String value) {
        // Only a value that differs marks the setting changed; Forge's Property marks it changed
        // on every set.
        changed |= !value.equals(this.value);
        this.value = value;
    }

    public boolean hasChanged() {
        return changed;
    }

    void resetChangedState() {
        changed = false;
    }
}
