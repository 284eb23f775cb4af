package com.dorrorel.android.stubs;

import java.util.ArrayList;
import java.util.List;

/**
 * What the engine stand-in keeps for one account, as the server would: the values earlier calls
 * handed it.
 */
class EngineAccount {
    final String name;
    String password;
    // company, department, title, email, phone, nickname (GetClientInfo)
    String[] info = new String[6];
    String bindNumber;
    final List<String> bound = new ArrayList<String>();
    final List<Integer> boundTypes = new ArrayList<Integer>();

    EngineAccount(String name) {
        this.name = name;
    }
}
