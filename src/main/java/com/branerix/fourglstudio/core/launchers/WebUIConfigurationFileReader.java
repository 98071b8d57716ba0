package com.branerix.fourglstudio.core.launchers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the channel settings the running web UI writes when it starts: for each channel
 * the port it listens on for sessions to attach to, and the time it started. The file is a
 * properties file, {@code webui.properties} in the folder {@code .webui} of the user's home folder
 * (the system property {@value #CONFIG_FILE_PROPERTY} names another file), with the keys
 * {@code listenPort} and {@code startTime} (milliseconds since the epoch) for the default channel
 * and {@code <channel>.listenPort}, {@code <channel>.startTime} for a named one.
 */
public class WebUIConfigurationFileReader
{
    /** System property naming the configuration file instead of the default one. */
    public static final String CONFIG_FILE_PROPERTY = "com.branerix.fourglstudio.webui.config"; //$NON-NLS-1$

    private static final String LISTEN_PORT = "listenPort"; //$NON-NLS-1$
    private static final String START_TIME  = "startTime"; //$NON-NLS-1$

    private WebUIConfigurationFileReader()
    {
    }

    /**
     * The settings of one channel of the web UI.
     */
    public static class ChannelInfo
    {
        private final int  m_listenPort;
        private final long m_startTime;

        ChannelInfo(int listenPort, long startTime)
        {
            m_listenPort = listenPort;
            m_startTime = startTime;
        }

        /**
         * @return the port the web UI listens on, 0 when it is not known
         */
        public int getListenPort()
        {
            return m_listenPort;
        }

        /**
         * @return the start time of the web UI in milliseconds since the epoch, 0 when it is not known
         */
        public long getStartTime()
        {
            return m_startTime;
        }
    }

    /**
     * Reads the settings of a channel.
     * 
     * @param channel the channel name, "" (or null) for the default channel
     * @return the settings; port and start time are 0 when the file or the keys are missing or not numbers
     */
    public static ChannelInfo getChannelInfo(String channel)
    {
        Properties properties = new Properties();
        File file = getConfigurationFile();
        if (file.isFile())
        {
            try (InputStream in = new FileInputStream(file))
            {
                properties.load(in);
            }
            catch (IOException e)
            {
                properties.clear();
            }
        }
        String prefix = (channel == null || channel.isEmpty()) ? "" : channel + "."; //$NON-NLS-1$ //$NON-NLS-2$
        return new ChannelInfo((int) getNumber(properties, prefix + LISTEN_PORT), getNumber(properties, prefix + START_TIME));
    }

    private static File getConfigurationFile()
    {
        String name = System.getProperty(CONFIG_FILE_PROPERTY);
        if (name != null && !name.isEmpty())
        {
            return new File(name);
        }
        return new File(new File(System.getProperty("user.home"), ".webui"), "webui.properties"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    private static long getNumber(Properties properties, String key)
    {
        String value = properties.getProperty(key);
        if (value != null)
        {
            try
            {
                return Long.parseLong(value.trim());
            }
            catch (NumberFormatException e)
            {
                // not a number: not known
            }
        }
        return 0;
    }
}
