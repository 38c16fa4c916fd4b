/*
 * Feeds Bot Jackson-built updates and records the messages it would send, without sending them,
 * along with what it prints to standard output.
 */
package org.example.bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.Test;
import org.telegram.telegrambots.meta.api.methods.BotApiMethod;
import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;

public class BotTest {
    private final List<String> replies = new ArrayList<>();
    private final Bot bot = new Bot() {
        @Override
        public <T extends Serializable, M extends BotApiMethod<T>> T execute(M method) {
            // Every executed method is cast to SendMessage, so any other method type would throw
            // ClassCastException here.
            replies.add(((SendMessage) method).getChatId() + " " + ((SendMessage) method).getText());
            return null;
        }
    };

    private void receive(String fields) throws Exception {
        // Single quotes are swapped for double quotes to keep the JSON readable; callers pass
        // fields starting with a comma, or an empty string for a message without text.
        bot.onUpdateReceived(new ObjectMapper().readValue(("{'update_id':1,'message':{'message_id':1,'date':0,"
                + "'chat':{'id':5,'type':'private','username':'ann'},'from':{'id':9,'first_name':'Ann'}"
                + fields + "}}").replace('\'', '"'), Update.class));
    }

    @Test
    public void switchFlipsTheStatusThatPicksTheCircle() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Redirects System.out so the bot's per-message log lines can be checked.
        System.setOut(new PrintStream(out, true));
        receive(",'text':'hi'");
        receive(",'text':'Switch'");
        receive(",'text':'hi'");
        // The textless message adds neither a reply nor a log line.
        receive("");
        assertEquals(List.of("5 \uD83D\uDD34", "5 Status changed: true", "5 \uD83D\uDFE2"), replies);
        // Expects exactly two log lines, both for "hi", ending with the first name, null last
        // name, username, user id 9, chat id 5 and text.
        assertTrue(out.toString().matches("(\\S+ \\S+ \\| Ann \\| null \\| ann \\| 9 \\| 5 \\| hi\n){2}"));
    }
}
