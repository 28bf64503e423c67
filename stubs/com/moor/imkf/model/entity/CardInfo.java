// Stand-in for the chat SDK's product card entity (com.moor.imkf.model.entity), handed to the chat screen.
package com.moor.imkf.model.entity;

public class CardInfo {
}
