// Stand-in for who may use a parameter.
package com.netease.nrtc.base.annotation;

public enum Privilege {
    PUBLIC, PROTECTED
}
