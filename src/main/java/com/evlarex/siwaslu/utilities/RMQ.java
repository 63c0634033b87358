/*
 * Setup and sending are split: setupConnectionFactory must run once to point the shared factory at
 * the broker before any publish. Each publish then opens its own connection, declares the queue,
 * sends one message and closes the connection again.
 */
package com.evlarex.siwaslu.utilities;

import com.evlarex.siwaslu.R;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.MessageProperties;

import java.io.IOException;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeoutException;

/**
 * Publishes report messages (JSON text) to the RabbitMQ broker named by the rmq_host setting.
 * publish waits until the broker has confirmed the message.
 */
public class RMQ {
    private static final String QUEUE = "siwaslu";
    private final ConnectionFactory factory = new ConnectionFactory();

    public void setupConnectionFactory() throws URISyntaxException, NoSuchAlgorithmException, KeyManagementException {
        factory.setUri("amqp://" + GlobalVariable.setting(R.string.rmq_host));
    }

    public void publish(String message) throws IOException, TimeoutException, InterruptedException {
        Connection connection = factory.newConnection();
        try {
            Channel channel = connection.createChannel();
            // A durable, shared queue that is not deleted automatically; declaring it again with
            // the same arguments on every publish has no further effect.
            channel.queueDeclare(QUEUE, true, false, false, null);
            channel.confirmSelect();
            channel.basicPublish("", QUEUE, MessageProperties.PERSISTENT_TEXT_PLAIN, message.getBytes("UTF-8"));
            // Waits at most 10000 ms for the broker's acknowledgement and throws on a rejection or
            // a timeout; the finally block closes the connection either way.
            channel.waitForConfirmsOrDie(10000);
        } finally {
            connection.close();
        }
    }
}
