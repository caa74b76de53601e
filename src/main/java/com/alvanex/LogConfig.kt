package com.alvanex

class LogConfig {

  companion object {
    /**
     * Default 7 is above Log.WARN, so the disabled warning stays silent.
     */
    var level = 7
      private set
  }
}
