package com.jetbrains.thinclient.editors

// Owner of the text control host's logger category.
internal class ThinClientTextControlHost
