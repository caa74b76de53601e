/*
 * Returns the current thread's name, used to tag log messages.
 */
package com.alvanex

object ThreadName {

  fun currentThreadName(): String = Thread.currentThread().name
}
