package com.peltetro.cvmbeans;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Starts the Logic CVM Bean GUI as its host program would: the first argument is the hardware
 * type. The amplifier is not there; each data event that it would be sent is printed on one line.
 */
public class LogicGuiExample {
    public static void main(String[] args) {
        if (args.length > 0)
            HardwareInfo.setHardwareType(Short.parseShort(args[0]));

        final CvmBean bean = new CvmBean();
        bean.addCvmDataListener(new CvmDataListener() {
            public void dataChanged(CvmDataEvent evt) {
                BeanParamData data = evt.getParamData();
                System.out.println("event type " + evt.getEventType() + ": id " + data.getId()
                        + ", user value " + data.getUserValue() + ", amplifier value "
                        + data.getAmplifierValue() + ", register " + data.getRegister());
            }
        });

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame("Logic");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.getContentPane().add(new LogicGui(bean));
                frame.pack();
                frame.setVisible(true);
            }
        });
    }
}
