package com.renvozo.my.skinsdk.database.db.enums;

/** Who assigns a primary key: the database on insert, or the object itself. */
public enum AssignType {
    AUTO_INCREMENT,
    BY_MYSELF
}
