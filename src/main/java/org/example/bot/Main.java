/*
 * Builds the bot, points it at TELEGRAM_API_URL when that variable is set, then registers it with
 * a polling DefaultBotSession.
 */
package org.example.bot;

import org.telegram.telegrambots.meta.TelegramBotsApi;
import org.telegram.telegrambots.updatesreceivers.DefaultBotSession;

public class Main {
    public static void main(String[] args) throws Exception {
        Bot bot = new Bot();
        String apiUrl = System.getenv("TELEGRAM_API_URL");
        // Unset keeps the library's default base URL.
        if (apiUrl != null) {
            bot.getOptions().setBaseUrl(apiUrl);
        }
        new TelegramBotsApi(DefaultBotSession.class).registerBot(bot);
    }
}
