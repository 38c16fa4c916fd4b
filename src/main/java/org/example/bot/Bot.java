/*
 * A long-polling Telegram bot keeps one boolean flag, which starts false and is toggled by the
 * exact text "Switch". Every other text message gets one of two fixed replies chosen by that flag.
 * Replies are built by createMessage and sent back to the chat they came from, and a successful
 * reply also prints a pipe-separated log line. The flag lives on the bot instance, so one chat's
 * switch changes the replies in every chat.
 */
package org.example.bot;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.telegram.telegrambots.bots.TelegramLongPollingBot;
import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;
import org.telegram.telegrambots.meta.exceptions.TelegramApiException;

public class Bot extends TelegramLongPollingBot {
    private boolean status = false;

    @Override
    public String getBotUsername() {
        return "Princess Checker";
    }

    @Override
    public String getBotToken() {
        return "YOUR_BOT_TOKEN";
    }

    @Override
    public void onUpdateReceived(Update update) {
        if (update.hasMessage() && update.getMessage().hasText()) {
            // The match is exact and case-sensitive, so "switch" or " Switch" gets a normal status
            // reply instead.
            if (update.getMessage().getText().equals("Switch")) {
                changeStatus();
                try {
                    execute(createMessage(update,"Status changed: " + status));
                } catch (TelegramApiException e) {
                    throw new RuntimeException(e);
                }
                // Returning here keeps the toggle confirmation from also sending a status reply.
                return;
            }
            String message_text = null;
            // The reply is whichever of the two strings matches the flag at the moment of reading.
            if (status) {
                message_text = "\uD83D\uDFE2";
            } else {
                message_text = "\uD83D\uDD34";
            }
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date date = new Date();

            try {
                execute(createMessage(update,message_text));
                // The log line prints only after execute succeeds; a failed send goes to
                // printStackTrace instead.
                System.out.println(printInfo(update, dateFormat, date));
            } catch (TelegramApiException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call inverts the flag, so two "Switch" messages restore the original value.
     */
    private void changeStatus() { status = !status; }

    private String printInfo(Update update, DateFormat dateFormat, Date date) {
        // The fields are the timestamp, first name, last name, chat username, sender id, chat id
        // and text, and concatenation writes any null field as "null".
        return dateFormat.format(date) + " | " +
                update.getMessage().getFrom().getFirstName() + " | " +
                update.getMessage().getFrom().getLastName() + " | " +
                update.getMessage().getChat().getUserName() + " | " +
                update.getMessage().getFrom().getId() + " | " +
                update.getMessage().getChatId() + " | " +
                update.getMessage().getText();
    }

    private SendMessage createMessage(Update update, String message_text) {
        SendMessage message = new SendMessage();
        message.setChatId(update.getMessage().getChatId());
        message.setText(message_text);
        return message;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public void onUpdatesReceived(List<Update> updates) {
        super.onUpdatesReceived(updates);
    }
}
