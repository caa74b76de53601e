package com.alvanex

import android.util.Log

class LogConfig {

  companion object {
    /**
     * Default Log.ASSERT is above Log.WARN, so the disabled warning stays silent.
     */
    var level = Log.ASSERT
      private set
  }
}
