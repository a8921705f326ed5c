// Stand-in for the rd requests' scope of changes a request is run in.
package com.jetbrains.rd.ide.requests

class ChangeScope
