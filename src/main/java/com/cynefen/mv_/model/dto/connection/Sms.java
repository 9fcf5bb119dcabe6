package com.cynefen.mv_.model.dto.connection;

/**
 * The SMS entry of an Invitation (invite/copywriting.json); nothing reads its fields.
 */
public class Sms {
}
