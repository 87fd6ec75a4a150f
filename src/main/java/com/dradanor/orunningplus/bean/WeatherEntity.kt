package com.dradanor.orunningplus.bean

/** The current-weather response of WeatherApi; no caller reads a field of it yet. */
class WeatherEntity
