package com.netease.nrtc.base.annotation;

/** Stand-in: who may use a parameter. */
public enum Privilege {
    PUBLIC, PROTECTED
}
