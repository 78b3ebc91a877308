/*
 * Splits the time left until a target instant, given in Unix seconds, into days, hours, minutes
 * and seconds held in a Countdown. A target at or before now yields all zeros.
 */
package unnamed;

import java.util.Date;

public class CountdownUtils {

    /**
     * Mutable holder for the four parts. Each part starts at 0, and countdownTo leaves any unit
     * larger than it needs at 0.
     */
    public static class Countdown {
        private long days = 0L;
        private long minutes = 0L;
        private long hours = 0L;
        private long seconds = 0L;

        public long getDays() {
            return days;
        }

        public long getHours() {
            return hours;
        }

        public long getMinutes() {
            return minutes;
        }

        public long getSeconds() {
            return seconds;
        }

        public void setDays(long days) {
            this.days = days;
        }

        public void setHours(long hours) {
            this.hours = hours;
        }

        public void setMinutes(long minutes) {
            this.minutes = minutes;
        }

        public void setSeconds(long seconds) {
            this.seconds = seconds;
        }
    }

    /**
     * Now is taken in whole seconds so it can be compared with measureTime. Up to one hour fills
     * only minutes and seconds, so 3600 gives 60 minutes. Up to one day adds hours, so 86400 gives
     * 24 hours. Beyond that, days come first, so 90061 gives 1 day, 1 hour, 1 minute and 1 second.
     */
    public static Countdown countdownTo(long measureTime) {
        Countdown countdown = new Countdown();
        long nowTime = (new Date().getTime()) / 1000;

        if (measureTime <= nowTime) {
            return countdown;
        } else {

            long diff = (measureTime - nowTime);

            if (diff <= 3600) {
                countdown.setMinutes(diff / 60);
                countdown.setSeconds(diff % 60);
            } else if (diff <= 24 * 3600) {
                countdown.setHours(diff / 3600);
                countdown.setMinutes( (diff % 3600) / 60);
                countdown.setSeconds(diff % 3600 % 60);
            } else {
                long days = diff / (24 * 3600);
                long hourRestSeconds = diff % (24 * 3600);
                long hours = hourRestSeconds / 3600;
                long minRestSeconds = hourRestSeconds % 3600;
                long mins = minRestSeconds / 60;
                long seconds = minRestSeconds % 60 ;

                countdown.setDays(days);
                countdown.setHours(hours);
                countdown.setMinutes(mins);
                countdown.setSeconds(seconds);
            }
        }

        return countdown;
    }
}
