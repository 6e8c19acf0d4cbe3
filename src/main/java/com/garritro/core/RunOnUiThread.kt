/*
 * Declares one method that takes a Runnable meant for the UI thread.
 */
package com.garritro.core

interface RunOnUiThread {
    fun runOnUiThread(action: Runnable)
}
