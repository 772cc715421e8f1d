package com.torvoto.n2v2.messages;

/**
 * These are shared codes for N2 Open and DX frames. Some sub command values repeat, so a value
 * only has meaning together with the command it follows.
 */
public interface N2MessageConst
{
   /**
    * ASCII character constant for CARRIAGE RETURN
    */
   public static final int CARRIAGE_RETURN   = 0x0D ;

   /**
    * ASCII character constant for LINE FEED
    */
   public static final int LINE_FEED         = 0x0A ;

   /**
    * Printable ASCII character constant for SPACE
    */
   public static final int ASCII_SPACE       = 0x20 ;

   /**
    * Printable ASCII character constant for ZERO
    */
   public static final int ASCII_ZERO        = 0x30 ;

   /**
    * Printable ASCII character constant for ONE
    */
   public static final int ASCII_ONE         = 0x31 ;

   /**
    * Printable ASCII character constant for TWO
    */
   public static final int ASCII_TWO         = 0x32 ;

   /**
    * Printable ASCII character constant for THREE
    */
   public static final int ASCII_THREE       = 0x33 ;

   /**
    * Printable ASCII character constant for FOUR
    */
   public static final int ASCII_FOUR        = 0x34 ;

   /**
    * Printable ASCII character constant for FIVE
    */
   public static final int ASCII_FIVE        = 0x35 ;

   /**
    * Printable ASCII character constant for SIX
    */
   public static final int ASCII_SIX         = 0x36 ;

   /**
    * Printable ASCII character constant for SEVEN
    */
   public static final int ASCII_SEVEN       = 0x37 ;

   /**
    * Printable ASCII character constant for EIGHT
    */
   public static final int ASCII_EIGHT       = 0x38 ;

   /**
    * Printable ASCII character constant for NINE
    */
   public static final int ASCII_NINE        = 0x39 ;

   /**
    * Printable ASCII character constant for A
    */
   public static final int ASCII_A           = 0x41 ;

   /**
    * Printable ASCII character constant for B
    */
   public static final int ASCII_B           = 0x42 ;

   /**
    * Printable ASCII character constant for C
    */
   public static final int ASCII_C           = 0x43 ;

   /**
    * Printable ASCII character constant for D
    */
   public static final int ASCII_D           = 0x44 ;

   /**
    * Printable ASCII character constant for E
    */
   public static final int ASCII_E           = 0x45 ;

   /**
    * Printable ASCII character constant for F
    */
   public static final int ASCII_F           = 0x46 ;


   // Start of quote character in an N2 message.
   public static final int N2_SOQ_CHAR       = 0x3E ;

   // End of command character in an N2 message.
   public static final int N2_EOC_CHAR       = 0x0D ;

   // Start of response character in an N2 message.
   public static final int N2_SOR_CHAR       = 0x41 ;

   // Error response character in an N2 message.
   public static final int N2_ERR_CHAR       = 0x4E ;

   // OPEN DX COMMANDS
   public static final int OPEN_CMD_DEVICE          = 0x00 ;
   /**
    * N2OpenUploadRecordRequest follows this command with OPEN_SUB_UPLOAD_RECORD and the record
    * index.
    */
   public static final int OPEN_CMD_UPLOAD          = 0x08 ;
   public static final int OPEN_CMD_IDENTIFY        = 0x0F ;
   public static final int OPEN_CMD_READ            = 0x01 ;
   public static final int OPEN_CMD_WRITE           = 0x02 ;
   public static final int OPEN_CMD_WRITE_ATTR      = 0x07 ;

   // OPEN SUB COMMANDS
   public static final int OPEN_SUB_UPLOAD               = 0x00 ;
   /**
    * This has the same value, 0x03, as OPEN_SUB_OVERRIDE_RELEASE. It is sent after
    * OPEN_CMD_UPLOAD.
    */
   public static final int OPEN_SUB_UPLOAD_RECORD        = 0x03 ;
   /**
    * This has the same value, 0x08, as OPEN_SUB_DEVICE_RESET, which N2OpenResetRequest sends after
    * OPEN_CMD_DEVICE.
    */
   public static final int OPEN_SUB_WARM_START           = 0x08 ;
   public static final int OPEN_SUB_VERSION              = 0x09 ;
   /**
    * N2OpenPingRequest sends OPEN_CMD_DEVICE with one of these two values, chosen by includeAck.
    */
   public static final int OPEN_SUB_POLL_NO_ACK          = 0x04 ;
   public static final int OPEN_SUB_POLL_ACK             = 0x05 ;
   public static final int OPEN_SUB_OVERRIDE             = 0x02 ;
   public static final int OPEN_SUB_OVERRIDE_RELEASE     = 0x03 ;
   public static final int OPEN_SUB_DEVICE_RESET         = 0x08 ;

   // N2 ERROR CODES
   public static final int N2_ERR_IDLE_DEVICE            = 0x00 ;

   // The Dx commands for the DX protocol.
   public static final int DX_READ_ITEM                  = 0x80 ;
   /**
    * Each _EXT command is its base command plus 0x04 and is followed by a 16-bit item number, low
    * byte first, instead of 8 bits.
    */
   public static final int DX_READ_ITEM_EXT              = 0x84 ;
   /**
    * DxWriteItemRequest always sends DX_WRITE_ITEM, while DxWriteItemExtRequest takes its command
    * from the caller.
    */
   public static final int DX_WRITE_ITEM                 = 0xC0 ;
   public static final int DX_WRITE_UNCOND               = 0xC4 ;
   public static final int DX_WRITE_BITS_MASK            = 0xC5 ;
   public static final int DX_CLEAR_BITS_MASK            = 0xC6 ;
   public static final int DX_READ_BLOCK                 = 0xA8 ;
   /**
    * Block reads also send the item count minus one.
    */
   public static final int DX_READ_BLOCK_EXT             = 0xAC ;
   public static final int DX_SUB_ITEM_NONE              = 0x00 ;


   // The commands for the VMA protocol.
   public static final int VMA_CMD_ACK = 0x01 ;
   public static final int VMA_CMD_REQ = 0x00 ;
   public static final int VMA_CMD = 0x0B ;
}
