/*
 * Its only step is calling sendFbToken on the given view model.
 */
package com.lanrorex.userapp

internal suspend fun runMiscellaneousTimerTask(model: AppViewModel) {
    model.sendFbToken()
}
