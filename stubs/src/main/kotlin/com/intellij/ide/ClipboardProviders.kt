// Stand-in for the host's delete, copy, cut and paste providers that a view gives its actions.
package com.intellij.ide

interface DeleteProvider
interface CopyProvider
interface CutProvider
interface PasteProvider
