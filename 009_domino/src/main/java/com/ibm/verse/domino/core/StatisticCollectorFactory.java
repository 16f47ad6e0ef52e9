/*
 * Returns a new StatisticCollector on every call; nothing is cached.
 */
package com.ibm.verse.domino.core;

public class StatisticCollectorFactory {

    public static StatisticCollector getStatisticsCollector() {
        return new StatisticCollector();
    }

}
