// Stand-in for AgentWeb (not served by any registry here): only what this app calls.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
