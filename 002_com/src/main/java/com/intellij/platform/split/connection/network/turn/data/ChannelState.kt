/*
 * Only ACTIVE channels are considered for refresh by ChannelInfo.
 */
package com.intellij.platform.split.connection.network.turn.data

enum class ChannelState { PENDING, ACTIVE }
