/*
 * Typed getters and setters over one SharedPreferences file, where each write opens its own editor
 * and applies a single key. RgbColor, Color4 and Rotation are stored as strings through toString()
 * and parsed back by their fromString methods, so each pair must stay in step. Getters return the
 * caller's default when a key is absent.
 */
package pelbetia.earth3d.ui;

import android.content.Context;
import android.content.SharedPreferences;

import pelbetia.earth3d.mesh.Color4;
import pelbetia.earth3d.mesh.RgbColor;
import pelbetia.earth3d.mesh.Rotation;

/**
 * Wraps the private "settings" preferences file. Writes use apply(): the value is
 * readable at once, and the disk write happens later.
 */
public class SettingsStore {
    private SharedPreferences preferences;

    public SettingsStore(Context context) {
        // getSharedPreferences returns the same object for the same name within a process, so
        // stores built in different fragments see each other's writes.
        this.preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public float getFloat(String key, float defaultValue) {
        return this.preferences.getFloat(key, defaultValue);
    }

    public RgbColor getRgbColor(String key, String defaultValue) {
        // The string goes straight to RgbColor.fromString; if nothing is stored and the default is
        // null, fromString receives null.
        return  RgbColor.fromString(this.preferences.getString(key, defaultValue));
    }

    public Color4 getColor4(String key, String defaultValue) {
        String temp = this.preferences.getString(key, defaultValue);
        // temp is null only when the key is absent and defaultValue is null, because
        // SharedPreferences cannot hold a null string.
        return temp != null ? Color4.fromString(temp) : Color4.fromString(defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return this.preferences.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return this.preferences.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return this.preferences.getString(key, defaultValue);
    }

    public Rotation getRotation(String key, String defaultValue) {
        String temp = this.preferences.getString(key, defaultValue);
        return temp != null ? Rotation.fromString(temp) : Rotation.fromString(defaultValue);
    }

    /**
     * Saved as toString() and read back by getColor4 through Color4.fromString.
     */
    public void setColor4(String key, Color4 value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        // value must not be null, since toString() is called on it.
        editor.putString(key, value.toString());
        editor.apply();
    }

    public  void setRgbColor(String key, RgbColor value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        // value must not be null, since toString() is called on it; the stored string is read back
        // by getRgbColor through RgbColor.fromString.
        editor.putString(key, value.toString());
        editor.apply();
    }

    public  void setRotation(String key, Rotation value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        // value must not be null, since toString() is called on it; the stored string is read back
        // by getRotation through Rotation.fromString.
        editor.putString(key, value.toString());
        editor.apply();
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * Each put is its own apply() of one key, so several keys written one after another are
     * separate commits, and apply() reports no failure.
     */
    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString(key, value);
        // Passing null as the value removes the key, so a later getString returns the caller's
        // default.
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
