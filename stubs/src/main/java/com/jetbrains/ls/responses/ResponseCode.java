// Stand-in for the licence server library's response code.
package com.jetbrains.ls.responses;

public enum ResponseCode {
  OK
}
