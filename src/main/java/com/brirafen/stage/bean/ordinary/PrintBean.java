/*
 * Describes one printer: a status code, an equipment name and number, a cloud id and a default
 * flag. It also has a static lookup that turns a status code into display text.
 */
package com.brirafen.stage.bean.ordinary;

public class PrintBean {
    /**
     * Status : 1
     * PrintCloudId : 199
     */
    private int Status = -1;
    private String EquipmentName;
    private String EquipmentNo;
    private int PrintCloudId;
    /**
     * IsDefaultPrinter is an int flag that starts at 0, not a boolean, and its setter accepts any
     * int.
     */
    private int IsDefaultPrinter=0;


    /**
     * -1未知,1在线，2无USB,3无纸，4切刀错误，5有不可恢复错误
     */
    public static String getStatusName(int status) {
        // The lookup reads its argument, not the Status field, so callers pass getStatus()
        // themselves. Because Status starts at -1, a bean whose status was never set maps to the
        // unknown-status text. Codes 1 to 5 map to their own texts, and any other value, such as 0
        // or 6, falls through to the offline text at the end.
        switch (status) {
            case 1:
                return "打印机状态在线";
            case 2:
                return "打印机状态无USB";
            case 3:
                return "打印机状态无纸";
            case 4:
                return "打印机状态切刀错误";
            case 5:
                return "打印机状态有不可恢复错误";
            case -1:
                return "打印机状态未知";
        }
        return "打印机状态离线";

    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getEquipmentName() {
        return EquipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        EquipmentName = equipmentName;
    }

    public String getEquipmentNo() {
        return EquipmentNo;
    }

    public void setEquipmentNo(String equipmentNo) {
        EquipmentNo = equipmentNo;
    }

    public int getPrintCloudId() {
        return PrintCloudId;
    }

    public void setPrintCloudId(int printCloudId) {
        PrintCloudId = printCloudId;
    }

    public int getIsDefaultPrinter() {
        return IsDefaultPrinter;
    }

    public void setIsDefaultPrinter(int isDefaultPrinter) {
        IsDefaultPrinter = isDefaultPrinter;
    }
}
