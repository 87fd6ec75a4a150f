package com.dradanor.orunningplus.view.LinChart

/**
 * One sleep segment: mode 0 awake, 1 light, 2 deep; subTime its length in minutes.
 */
class SleepData(val sleepMode: Int, val subTime: Int)
