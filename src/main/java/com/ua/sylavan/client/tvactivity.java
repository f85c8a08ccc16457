package com.ua.sylavan.client;

/** Declared as a module field type only; nothing calls it. */
public class tvactivity {
}
