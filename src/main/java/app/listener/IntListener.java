/*
 * Callback that receives a pair of int values together.
 */
package app.listener;

public interface IntListener {
    void onInts(int first, int second);
}
