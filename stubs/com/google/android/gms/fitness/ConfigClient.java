// Stand-in for Google Play services Fitness (not served by any registry here): only what this app calls.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigClient {
    private final String accountKey;

    ConfigClient(GoogleSignInAccount account) {
        accountKey = HistoryClient.key(account);
    }

    /** Turns Fit off for the account: its recorded history is dropped. */
    public Task<Void> disableFit() {
        synchronized (HistoryClient.HISTORY) {
            HistoryClient.HISTORY.remove(accountKey);
        }
        return Tasks.forResult(null);
    }
}
