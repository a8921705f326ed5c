// Stand-in for the host IDE's text attributes.
package com.intellij.openapi.editor.markup

class TextAttributes
