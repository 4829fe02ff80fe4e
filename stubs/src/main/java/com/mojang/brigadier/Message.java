// Stand-in for com.mojang.brigadier.Message (Brigadier of the 1.20.1 host).
package com.mojang.brigadier;

public interface Message {

    String getString();
}
