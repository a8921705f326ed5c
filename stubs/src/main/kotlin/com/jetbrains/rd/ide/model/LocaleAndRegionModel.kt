// Stand-in for the rd model's language and region of a client.
package com.jetbrains.rd.ide.model

data class LocaleAndRegionModel(val locale: String, val region: String)
