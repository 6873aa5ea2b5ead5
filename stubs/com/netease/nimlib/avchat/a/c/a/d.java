package com.netease.nimlib.avchat.a.c.a;

/** Stand-in: an IM SDK call packet (internal), with the fields the server sends. */
public class d extends com.netease.nimlib.d.d.a_2 {
}
