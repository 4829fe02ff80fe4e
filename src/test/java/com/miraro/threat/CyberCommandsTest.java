/*
 * Drives the /cyber subcommands through TestGame.command, which returns the feedback lines, and
 * checks the replies and stored values for wanted level, engram, corporate alert and humanity.
 * Each test gets a fresh TestGame from the field initializer, so every level starts at 0. An
 * engram set reaches ClientState only after a game.tick. The refusal cases show the argument
 * ranges, and that a TestGame built with 0 cannot use the threat or alert setters.
 */
package com.miraro.threat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.miraro.TestGame;
import com.miraro.client.ClientState;
import com.miraro.registry.ModItems;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class CyberCommandsTest {
    private final TestGame game = new TestGame();

    @Test
    void threatTellsAndSetsTheWantedLevel() {
        assertEquals(List.of("Wanted level: 0"), game.command("/cyber threat"));
        // Setting the wanted level answers with no lines; only the query reports it.
        assertEquals(List.of(), game.command("/cyber threat 3"));
        assertEquals(List.of("Wanted level: 3"), game.command("/cyber threat"));
    }

    @Test
    void engramSetsTellsAndSyncsTheClient() {
        assertEquals(List.of("Destroyer"), game.command("/cyber engram 3"));
        game.tick(1);
        // ClientState holds one less than the command's number: 3 (Destroyer) syncs as 2, and 2
        // (Ninja) syncs as 1 below.
        assertEquals(2, ClientState.INSTANCE.engram);
        assertEquals(List.of("Ninja"), game.command("/cyber engram 2"));
        game.tick(1);
        assertEquals(1, ClientState.INSTANCE.engram);
    }

    @Test
    void alertTellsAndSetsTheChunksAlert() {
        assertEquals(List.of("Corporate alert level here: 0"), game.command("/cyber alert"));
        assertEquals(List.of("Corporate alert level here: 4"), game.command("/cyber alert 4"));
        assertEquals(List.of("Corporate alert level here: 1"), game.command("/cyber alert 1"));
        assertEquals(List.of("Corporate alert level here: 1"), game.command("/cyber alert"));
        // With x 40.5 given to m_6021_, the query expects 0, so the 1 set above does not hold at
        // that spot.
        game.player.m_6021_(40.5, 64, 0.5);
        assertEquals(List.of("Corporate alert level here: 0"), game.command("/cyber alert"));
    }

    @Test
    void humanityTellsWhatImplantsCost() {
        assertEquals(List.of("Humanity: 0/100"), game.command("/cyber humanity"));
        game.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SECOND_HEART.get()));
        game.player.useItem(InteractionHand.MAIN_HAND);
        game.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SAPSAN_STIMS.get()));
        game.player.useItem(InteractionHand.MAIN_HAND);
        // SECOND_HEART and SAPSAN_STIMS together take the humanity reading from 0 to 50 out of
        // 100.
        assertEquals(List.of("Humanity: 50/100"), game.command("/cyber humanity"));
    }

    @Test
    void outOfRangeAndUnpermittedSetsAreRefused() {
        // The limits read off the messages: threat allows at most 5, alert at least 0 and engram
        // at least 1, and a refused set leaves the wanted level at 0.
        assertEquals("Integer must not be more than 5, found 6", game.command("/cyber threat 6").get(0));
        assertEquals("Integer must not be less than 0, found -1", game.command("/cyber alert -1").get(0));
        assertEquals("Integer must not be less than 1, found 0", game.command("/cyber engram 0").get(0));
        assertEquals(List.of("Wanted level: 0"), game.command("/cyber threat"));

        TestGame guest = new TestGame(0);
        // A TestGame built with 0 is refused both setters as a bad argument, yet its queries and
        // the engram set still work.
        assertEquals("Incorrect argument for command", guest.command("/cyber threat 2").get(0));
        assertEquals("Incorrect argument for command", guest.command("/cyber alert 3").get(0));
        assertEquals(List.of("Wanted level: 0"), guest.command("/cyber threat"));
        assertEquals(List.of("Corporate alert level here: 0"), guest.command("/cyber alert"));
        assertEquals(List.of("Hacker"), guest.command("/cyber engram 1"));
    }
}
