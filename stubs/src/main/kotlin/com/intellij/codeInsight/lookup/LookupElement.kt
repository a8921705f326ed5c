// Stand-in for the host's completion item: the string it inserts and the object it stands for.
package com.intellij.codeInsight.lookup

open class LookupElement(val lookupString: String, val `object`: Any = lookupString)
