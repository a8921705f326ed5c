/*
 * Gives UserDataHolderBase a concrete, instantiable subclass that adds no members of its own.
 */
package com.jetbrains.thinclient.bootstrap

import com.intellij.openapi.util.UserDataHolderBase

class UserDataStore : UserDataHolderBase()
