package com.ua.sylavan.client;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 3: sign in. */
public class SignInTest extends AppTest {
    @Test
    public void goodPasswordOpensTheMap() throws Exception {
        mapall m = signIn();
        assertTrue(server.received().contains("(Do-auth \"demo\" \"demo\")"));
    }
}
