// Stand-in for the 7moor chat SDK's ScheduleConfig entity (SDK not served): the schedule's entrance nodes.
package com.moor.imkf.model.entity;

public class ScheduleConfig {

    public static class EntranceNodeBean {

        public static class EntrancesBean {
            private String _id;
            private String name;
            private String processTo;
            private String processType;

            public String get_id() {
                return _id;
            }

            public String getName() {
                return name;
            }

            public String getProcessTo() {
                return processTo;
            }

            public String getProcessType() {
                return processType;
            }
        }
    }
}
