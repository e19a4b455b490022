// Stand-in for the maker's network library: server config entries and their keys.
package com.viewstreetvr.net.net.constants;

public enum SysConfigEnum {
    FREE_TRIALS("free_trials");

    private final String keyName;

    SysConfigEnum(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyName() {
        return keyName;
    }
}
