/*
 * Swing panel that edits the five entries of a logic bean: a first operand, a second operand, a
 * logic operator, a result register and a hardware type. Each entry is a BeanParamData held in
 * paramData. Typed text is checked as either a register (R plus number) or a number, stored in the
 * matching entry, and sent to the bean as a CvmDataEvent. updateGUI runs the other way, writing
 * incoming parameter data into the fields and entries. The flag m_inhibitGuiEvents is raised
 * whenever the code itself changes a field or shows a warning, so the focus-lost and combo-box
 * handlers do not treat those changes as user edits.
 */
package com.peltetro.cvmbeans;

import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Unit;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * CVM Gui for Logic CVM Bean
 * 
 */
public class LogicGui extends JPanel implements CvmGui {
    /**
     * Initialize paramData
     */
    public LogicGui(CvmBean bean) {
        super();
        cvmBean = bean;
        // Five entries, placed at the INDEX_ positions. The ids given here are the same ones that
        // updateGUI switches on.
        paramData = new BeanParamData[5];
        paramData[INDEX_IN_1] = new BeanParamData((short)4133, "0", "0", "", (short)1);
        paramData[INDEX_IN_2] = new BeanParamData((short)4125, "0", "0", "", (short)1);
        paramData[INDEX_OPERATOR] = new BeanParamData((short)4127, "0", "0", "", (short)0);
        paramData[INDEX_RESULT] = new BeanParamData((short)4128, "0", "0", "", (short)1);
        paramData[INDEX_HARDWARE_TYPE] = new BeanParamData((short)173, "0", "0", "", (short)0);
        
        // The components must exist before the combo box is filled and before the axis controls
        // are shown or hidden below.
        initComponents();

        // Fill the operator combo box without reacting to its events
        m_inhibitGuiEvents = true;
        // Replaces the placeholder items set in initComponents with the three operator names, so
        // selected index 0, 1 or 2 becomes the operator value.
        GuiUtilities.setupComboBox(operatorComboBox, operatorsArray);
        m_inhibitGuiEvents = false;
        
        // The starting registers R0, R1 and R2 match the text that initComponents puts in the
        // three fields.
        paramData[INDEX_IN_1].setRegister(0);
        paramData[INDEX_IN_2].setRegister(1);
        paramData[INDEX_RESULT].setRegister(2);
        
        setVisibleAxisComponents();
    }
    
    
    /**
     * Returns paramData
     */
    public BeanParamData[] getParamData() {
        return paramData;
    }
    
    public BeanParamData[] getOptionalData() {
        //No optional values in Logic CVM Bean
        return null;
    }

    /**
     * Shows the A and B buttons and their label only when the current hardware has more than one
     * axis, and the C button only when it has more than two. For example, two axes shows A and B
     * but hides C.
     */
    private void setVisibleAxisComponents() {
        short numOfAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());
        
        if (numOfAxis > 1){
        	axisARadioButton.setVisible(true);
        	axisBRadioButton.setVisible(true);
        	axisSelectionLabel.setVisible(true);
        }
        else{
        	axisARadioButton.setVisible(false);
        	axisBRadioButton.setVisible(false);
        	axisSelectionLabel.setVisible(false);
        }
        
        if(numOfAxis > 2)
        	axisCRadioButton.setVisible(true);
        else
        	axisCRadioButton.setVisible(false);
	}

	/**
	 * Enables the axis buttons only as far as the hardware has axes. With one axis all three are
	 * disabled whatever was asked; with two, only C is disabled. It then refreshes visibility, so
	 * buttons that do not apply are hidden as well.
	 */
	private void setAxisButtons(boolean enabled) {
		short numOfAxis = HardwareInfo.getNumberOfAxis(HardwareInfo.getHardwareType());

        if(numOfAxis == 1)
        	enabled = false;
        
        axisARadioButton.setEnabled(enabled);
        axisBRadioButton.setEnabled(enabled);
        
        if(numOfAxis == 2)
        	enabled = false;
        
        axisCRadioButton.setEnabled(enabled);
        
        setVisibleAxisComponents();
	}


	/*
     * (non-Javadoc)
     * 
     * @see com.peltetro.cvmbeans.CvmGui#setCVMOpMode(short)
     */
    public void setCVMOpMode(short opMode) {
    	
    	boolean enabled = true;
    	
    	// Any positive mode locks the three text fields, the operator list and the axis buttons;
    	// zero or a negative mode unlocks them. The help button is never changed here.
    	if(opMode > 0)
    		enabled = false;
    	
    	setAxisButtons(enabled);
    	
        getParamOrRegTextField.setEnabled(enabled);
        valueOrRegisterTextField.setEnabled(enabled);

        operatorComboBox.setEnabled(enabled);
        
        resultTextField.setEnabled(enabled);
    }

    /**
     * Copies an incoming parameter into the matching field and paramData entry, chosen by the
     * parameter id. Ids that are not in the constructor's table are ignored.
     */
    public void updateGUI(BeanParamData data) {
        // Update available GUI components
        switch (data.getId()) {
        // The hardware-type entry supplies the desired state used to look up units. So the first
        // operand's tool tip is rebuilt with it, and the first operand's current text is submitted
        // again, which can fire a data event.
        case 173:
        	m_DesiredState = data.getDesiredState();
        	setToolTip(paramData[INDEX_IN_1].getAmpValueShort(), data.getDesiredState(), paramData[INDEX_IN_1].getParamName());
        	copyBeanData(INDEX_HARDWARE_TYPE, data);
        	getParamOrRegTextField_actionPerformed();
        	break;

        case 4125:
            // A register entry shows as R plus its number; otherwise the value is shown in hex,
            // for example 255 as 0xff.
            if (data.isRegister()){
                valueOrRegisterTextField.setText("R" + data.getRegister());
            }
            else
                valueOrRegisterTextField.setText(hexValFromInt(data.getAmpValueInt()));
            
            copyBeanData(INDEX_IN_2, data);
            break;

        case 4128:
            // The result is always shown as a register, so there is no value branch here.
            resultTextField.setText("R" + data.getRegister());
            copyBeanData(INDEX_RESULT, data);
            break;

        case 4133:
            if (data.isRegister())
            {
                getParamOrRegTextField.setText("R" + data.getRegister());
            }
            else {
                // Only the low 13 bits are shown as the parameter id. The axis bits set the radio
                // button instead.
                getParamOrRegTextField.setText(hexValFromInt(data.getAmpValueInt() & PARAM_ID_BIT_MASK));                
                // The full value is passed, axis bits included, so the matching radio button is
                // selected.
                setAxisNum(data.getAmpValueInt());
                setToolTip(data.getAmpValueShort(), m_DesiredState, data.getParamName());
            }
            copyBeanData(INDEX_IN_1, data);
            break;

        case 4127: {
        	// The flag stops setSelectedIndex from triggering operatorComboBoxActionPerformed,
        	// which would send the value straight back as a data event.
        	m_inhibitGuiEvents = true;
            int ind = data.getAmpValueInt();
            copyBeanData(INDEX_OPERATOR, data);
            
            // An index of 3 or more is replaced by 0, so both the entry and the combo box fall
            // back to the first operator.
            if (ind < operatorsArray.length){
                operatorComboBox.setSelectedIndex(ind);
            }
            else
            {                
                paramData[INDEX_OPERATOR].setUserValue("0");
                paramData[INDEX_OPERATOR].setAmplifierValue("0");
                operatorComboBox.setSelectedIndex(0);
            }
            m_inhibitGuiEvents = false;
            break;
        }
        
        default:
            // Other parameters are not used by this bean
            break;
        }
    }
    
    /**
     * Finds which radio button to select from the bits above the 13-bit id. After masking and
     * shifting by 12, 0x2000 gives 2 (axis B), 0x4000 gives 4 (axis C), and no axis bits give 0
     * (axis A). For example, 0x2045 selects B.
     */
    private void setAxisNum(int val){
    	// Drop the parameter id bits, leaving the axis bits
    	val = val & ~PARAM_ID_BIT_MASK;
    	val = val >> AXIS_NUM_SHIFT;
    	
    	if(val > 2){
    		axisCRadioButton.setSelected(true);
    	}
    	else if (val ==2){
    		axisBRadioButton.setSelected(true);
    	}
    	else
    		axisARadioButton.setSelected(true);
    }
    
    /**
     * Returns the bit that checkSetParameter adds to a typed id: 0x2000 for B, 0x4000 for C and 0
     * for A, so axis A leaves the id unchanged.
     */
    private short getAxisNum(){
	    if (axisBRadioButton.isSelected())
	        return PARAM_AXIS_B_BIT;
	    if (axisCRadioButton.isSelected())
	        return PARAM_AXIS_C_BIT;
	    return 0;
    }

    /**
     * Update tool tip for parameters from new parameter details 
     * 
     * @param paramId
     *              parameter id
     * @param desiredState
     *              desired amplifier state
     * @param paramName
     *              Parameter name
     *              
     */
	private void setToolTip(short paramId, short desiredState, String paramName){
			
		// Units come from the parameter id and the desired state together. Zero units add no
		// suffix to the tip.
		short units = Unit.getUnits(paramId,desiredState);
		String s = "";

		if (units != 0){
			s = " in Units of " + Unit.getAmplifierUnitsString(units);
		}
		
		// A null name, or the text "Null parameter" in any letter case, shows no name. That leaves
		// only the units text, which may itself be empty.
		if (paramName == null)
	        paramName = "";
	    else if (paramName.compareToIgnoreCase("Null parameter") == 0)
	        paramName = "";
	        
		s = paramName + s;
		getParamOrRegTextField.setToolTipText(s);

	}


    /**
     * Copies the values, units, register and parameter name but keeps this entry's own id.
     */
    private void copyBeanData(int index, BeanParamData data) {
        // updateGUI relies on this, so each entry keeps the id set in the constructor, and later
        // events still carry that id.
        paramData[index].setUserValue(data.getUserValue());
        paramData[index].setAmplifierValue(data.getAmplifierValue());
        paramData[index].setUnits(data.getUnits());
        paramData[index].setRegister(data.getRegister());
        paramData[index].setParamName(data.getParamName());
    }

    /**
     * Wraps one entry in a data event whose source is the bean, then hands it to the bean to fire.
     * Every accepted edit in this panel ends here.
     */
    private void guiDataChanged(short eventType, BeanParamData data) {
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(data);
        evt.setEventType(eventType);
        cvmBean.fireDataEvent(evt);
    }

    /**
     * Returns true when the text was handled as a register: either it was stored and sent, or it
     * started with R but was out of range, so a warning was shown and the old text was put back.
     * Returns false only for text that does not start with R; the caller then parses the text as
     * a number.
     */
    private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField) {

        // -1 means the text did not give a usable register number.
        int register = CvmBeanUtils.registerNumber(registerValTextField.getText());
        if (register == -1) {
            // Text starting with r or R is still treated as a register attempt, such as R40. It
            // gets the register warning instead of being parsed as a number.
            if (!registerValTextField.getText().regionMatches(true, 0, "R", 0, 1)) {
                return false;
            } else {
                // The modal dialog takes focus from the field; the flag keeps the resulting
                // focusLost, and the text reset, from being checked again.
                m_inhibitGuiEvents = true;
                showWarningMsg("Value out of range. Valid Parameter range is R0 to R31");
                registerValTextField.setText(paramText(paramIndex));
                m_inhibitGuiEvents = false;
                return true;
            }
        }
        // The field is rewritten as R plus the parsed number. Then the entry, now holding that
        // register, is sent as event type 3.
        paramData[paramIndex].setRegister(register);
        registerValTextField.setText("R" + register);
        guiDataChanged((short) 3, paramData[paramIndex]);
        return true;
    }

    /**
     * The result field takes only a register. Returns true when checkSetIfRegister handled the
     * text, including its own out-of-range warning. Returns false for text not starting with R,
     * which gets a warning here and has the previous register put back.
     */
    boolean resultTextField_actionPerformed() //Result - register r0-r31
    {
    	// The current register is saved first, so its text can be put back if the new text is not
    	// a register.
    	int regVal = paramData[INDEX_RESULT].getRegister();
    	
        if(checkSetIfRegister(INDEX_RESULT, resultTextField))
        	return true;
        else
        {
        	m_inhibitGuiEvents = true;
            showWarningMsg("Value out of range. Valid register are R0 to R31");
            resultTextField.setText("R"+regVal);
            m_inhibitGuiEvents = false;
            
            return false;
        }
    }

    /**
     * A modal warning with no parent component; it blocks until it is dismissed.
     */
    private void showWarningMsg(String msg) {
        JOptionPane.showMessageDialog(null, msg, "Parameter Error", JOptionPane.WARNING_MESSAGE);
    }

    void helpButton_actionPerformed(ActionEvent e) //Help
    {
        String msg =
            "Operand1 and operand2 can be input as\n"+
            "register number (R0 - R31).  All results are\n"+
            "returned as 32 bit signed values.\n\n"+
            
            "Addition and Subtraction:\n"+
            "Operand1 and Operand 2 are 32 bit signed values.\n"+
            "A 32 bit signed value will be returned to the \n"+
            "results register.\n\n"+
            
            "Multiplication:\n"+
            "Operand1 and Operand 2 are 16 bit signed values.\n"+
            "Values larger will be truncated to first 16 bits.\n"+
            "The 32 bit signed result will be returned to the \n"+
            "results register.\n\n"+
            
            "Division:\n"+
            "Operand1 is a 32 bit signed values, operand2 is 16.\n"+
            "The 32 bit signed result will be returned to the\n"+
            "results register along with a 16 bit remainder.";
        
        JOptionPane.showMessageDialog(null, msg, "Math Bean Help",JOptionPane.PLAIN_MESSAGE);
    }

    /**
     * Handles the first operand. A register is tried first; otherwise the text is read as a
     * parameter id from 0 to 0x7FFF, in decimal or hex, with the selected axis bit added. The axis
     * radio buttons and hardware-type updates also call this, so the current text is sent again
     * with the new axis.
     */
    private void getParamOrRegTextField_actionPerformed()   //Get Parameter
    {
       if (checkSetIfRegister(INDEX_IN_1, getParamOrRegTextField))
           return;
       
       // The previous text is kept so it can be put back if the new input is rejected.
       String oldText = paramText(INDEX_IN_1);
       //Specify parameter in hex or decimal.
       if(checkSetParameter(INDEX_IN_1, getParamOrRegTextField, true, true)){
    	   // Focus moves on only on success; after a rejection it stays in the field so the text
    	   // can be corrected.
    	   getParamOrRegTextField.transferFocus();
       }
       else
       	{   
           // Raised so the dialog and the text reset do not trigger this field's focusLost
           // handler.
           m_inhibitGuiEvents = true;
           showWarningMsg("Value out of range. Valid Parameter range is 0x0 to " + hexValFromInt(Short.MAX_VALUE));
           getParamOrRegTextField.setText(oldText);
           m_inhibitGuiEvents = false;
       	}
    }

    /**
     * Handles the second operand: a register, or any 32-bit value in decimal or hex. Returns false
     * only when the text is rejected; the Enter handler uses this to decide whether to move to the
     * result field.
     */
    boolean valueOrRegisterTextField_actionPerformed() // Get Value or Register
    { 	
        if (checkSetIfRegister(INDEX_IN_2, valueOrRegisterTextField))
            return true;

        String oldText = paramText(INDEX_IN_2);
        //Specify value in hex or decimal.
        if(checkSetParameter(INDEX_IN_2, valueOrRegisterTextField, false, false)){
	        // An accepted value is sent twice: first as event type 3 inside checkSetParameter,
	        // then as type 5 here.
	        guiDataChanged((short) 5, paramData[INDEX_IN_2]);
            valueOrRegisterTextField.transferFocus();
            return true;
	    } else {
            m_inhibitGuiEvents = true;
            showWarningMsg("Value out of range. Valid Parameter range is 0x0 to 0xFFFFFFFF");
            valueOrRegisterTextField.setText(oldText);
            m_inhibitGuiEvents = false;
            return false;
	    }
    }

    
    /**
     * A decimal-only check that warns on failure. Unlike checkSetParameter, it accepts no hex and
     * stores nothing.
     */
    private boolean isValid(JTextField tf) {
        try {
            Integer.parseInt(tf.getText());
        } catch (NumberFormatException ex) {
            m_inhibitGuiEvents = true;
            showWarningMsg("Value out of range.  Integer values only.\n Minimum -2147483648 Maximum 2147483647");
            m_inhibitGuiEvents = false;
            return false;
        }
        return true;
    }

    /**
     * Returns the text that a field shows for its entry: the register, or the value in hex, the
     * first operand's without its axis bits.
     */
    private String paramText(int paramIndex) {
        if (paramData[paramIndex].isRegister())
            return "R" + paramData[paramIndex].getRegister();
        // Only the first operand carries axis bits in its value, so only its text is masked. This
        // matches what updateGUI shows.
        if (paramIndex == INDEX_IN_1)
            return hexValFromInt(paramData[paramIndex].getAmpValueInt() & PARAM_ID_BIT_MASK);
        return hexValFromInt(paramData[paramIndex].getAmpValueInt());
    }

    /**
     * Integer.toHexString gives lower-case digits and the two's-complement form of negatives, so
     * -1 becomes 0xffffffff.
     */
    private String hexValFromInt(int intVal){
        return "0x" + Integer.toHexString(intVal);
    }

    /**
     * Reads the field as decimal, or else as 0x-prefixed hex, then range-checks it and adds the
     * axis bit when asked. It stores the result as a plain value and fires event type 3. On any
     * parse or range failure it returns false and leaves the entry untouched.
     */
    private boolean checkSetParameter(int paramIndex, JTextField parameterTextField, boolean isShort, boolean isMultiAxis) {
	    long paramNumber;
	    
	    String paramVal = parameterTextField.getText();
	    // First check if it's a legal number as decimal
	    try {
	        // Decimal is tried first: "100" is 100 and "-5" is -5. Text that is not decimal, or
	        // falls outside int range, moves on to hex.
	        paramNumber = Integer.parseInt(paramVal);
	    }
	    catch (NumberFormatException ex){
	        // Text shorter than two characters cannot hold the 0x prefix.
	        if(paramVal.length()<2)
	            return false;
	        
	        // Try as hex format
	        String prefix = paramVal.substring(0, 2);
	        if (prefix.compareToIgnoreCase("0x") != 0)
	        {
	            return false;
	        }
	        
	        try {
	            // Parsed as a long so the whole unsigned 32-bit range fits.
	            paramNumber = Long.parseLong(paramVal.substring(2), 16);
	            if(paramNumber > Integer.MAX_VALUE){ //Negative hex value. Flip the sign, but keep the bit pattern
	                // Hex above 0x7FFFFFFF is read as a 32-bit two's-complement pattern by
	                // subtracting 2^32. For example, 0xFFFFFFFF becomes -1 and 0x80000000 becomes
	                // -2147483648.
	                paramNumber -= (Integer.MAX_VALUE + 1L) * 2;
	            }
	        } catch (NumberFormatException ex1) {
	            return false;
	        }
	    }
	    
	    if (isShort)
	    {
	        // Short ids allow 0 to 32767 (0x7FFF). Negative numbers are rejected, including hex
	        // values with the top bit set.
	        if (paramNumber > Short.MAX_VALUE || paramNumber < 0)        
	            return false;
	    }
	    
	    else 
	    {
	        if (paramNumber > Integer.MAX_VALUE|| paramNumber < Integer.MIN_VALUE)        
	            return false;
	    }
	   
	    
	    // The axis bit is added after the range check. For example, 0x45 with axis C selected is
	    // stored as 0x4045.
	    if(isMultiAxis)
	    	paramNumber = paramNumber + getAxisNum();
	    
        // The register is set to -1 whenever a plain value is stored, as
        // operatorComboBoxActionPerformed also does.
        paramData[paramIndex].setRegister(-1);
        // The user and amplifier values both get the same decimal string of the 32-bit result.
        paramData[paramIndex].setUserValue(Integer.toString((int)paramNumber));
        paramData[paramIndex].setAmplifierValue(Integer.toString((int)paramNumber));

        guiDataChanged((short) 3, paramData[paramIndex]);
        return true;
	}
    	
    // Instance data -------------------------------------------------------

    private CvmBean cvmBean;
    private BeanParamData paramData[];
    /**
     * The low 13 bits of the first operand's value hold the parameter id; the bits above them hold
     * the axis.
     */
    private static final short PARAM_ID_BIT_MASK = 0x1FFF;
    private static final short PARAM_AXIS_NUM_BIT_MASK = (short)0xE000;
    /**
     * Shifting right by 12 maps B's 0x2000 to 2 and C's 0x4000 to 4, which are the values
     * setAxisNum tests.
     */
    private static final short AXIS_NUM_SHIFT = 12; 
    private static final short PARAM_AXIS_B_BIT = 0x2000;
    private static final short PARAM_AXIS_C_BIT = 0x4000;
    /**
     * The desired state from the latest hardware-type update, used for the first operand's unit
     * tool tip. It stays 0 until such an update arrives.
     */
    private short m_DesiredState = 0;
    private boolean m_inhibitGuiEvents = false;
	
    /**
     * Order matters: the selected index is the operator value sent, so index 0 is the first name
     * listed.
     */
    private static final String[] operatorsArray = { "AND", "OR", " XOR" } ;
        
    /**
     * Positions of each entry in paramData. They are public so other code can index the array
     * returned by getParamData.
     */
    public static final int INDEX_IN_1 = 0;
    public static final int INDEX_IN_2 = 1;
    public static final int INDEX_OPERATOR = 2;
    public static final int INDEX_RESULT = 3;
    public static final int INDEX_HARDWARE_TYPE = 4;

    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup1 = new ButtonGroup();
        getParamOrRegTextField = new JTextField();
        operatorComboBox = new JComboBox();
        valueOrRegisterTextField = new JTextField();
        resultTextField = new JTextField();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        axisSelectionLabel = new JLabel();
        axisARadioButton = new JRadioButton();
        axisBRadioButton = new JRadioButton();
        axisCRadioButton = new JRadioButton();
        helpButton = new JButton();

        // 11 is SwingConstants.TRAILING, which right-aligns the text in a left-to-right layout.
        getParamOrRegTextField.setHorizontalAlignment(11);
        getParamOrRegTextField.setText("R0");
        getParamOrRegTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                getParamOrRegTextFieldActionPerformed(evt);
            }
        });
        getParamOrRegTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                getParamOrRegTextFieldFocusLost(evt);
            }
        });

        // Placeholder items; the constructor replaces them with the operator names.
        operatorComboBox.setModel(new DefaultComboBoxModel(
                new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        operatorComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                operatorComboBoxActionPerformed(evt);
            }
        });

        valueOrRegisterTextField.setHorizontalAlignment(11);
        valueOrRegisterTextField.setText("R1");
        valueOrRegisterTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                valueOrRegisterTextFieldActionPerformed(evt);
            }
        });
        valueOrRegisterTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                valueOrRegisterTextFieldFocusLost(evt);
            }
        });

        resultTextField.setHorizontalAlignment(11);
        resultTextField.setText("R2");
        resultTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resultTextFieldActionPerformed(evt);
            }
        });
        resultTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                resultTextFieldFocusLost(evt);
            }
        });

        jLabel1.setText("Get Parameter or Register:");

        jLabel2.setText("Logic Operator:");

        jLabel3.setText("Value or Register:");

        jLabel4.setText("Result:");

        axisSelectionLabel.setText("Axis Selection:");

        // Grouping makes the axis buttons exclusive. Axis A starts selected, so getAxisNum adds no
        // bit until B or C is chosen.
        buttonGroup1.add(axisARadioButton);
        axisARadioButton.setSelected(true);
        axisARadioButton.setText("Axis A");
        axisARadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisARadioButton.setMargin(new Insets(0, 0, 0, 0));
        axisARadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                axisARadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(axisBRadioButton);
        axisBRadioButton.setText("Axis B");
        axisBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisBRadioButton.setMargin(new Insets(0, 0, 0, 0));
        axisBRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                axisBRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(axisCRadioButton);
        axisCRadioButton.setText("Axis C");
        axisCRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        axisCRadioButton.setMargin(new Insets(0, 0, 0, 0));
        axisCRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                axisCRadioButtonActionPerformed(evt);
            }
        });

        helpButton.setText("Help");
        helpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                helpButton_actionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the labels form one column. The fields, the C button and the help button
        // form a second column, and the parameter field has a fixed preferred width of 74.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(axisSelectionLabel)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(GroupLayout.LEADING, jLabel1)
                                    .add(GroupLayout.LEADING, jLabel2)
                                    .add(GroupLayout.LEADING, jLabel3)
                                    .add(GroupLayout.LEADING, jLabel4))
                                .add(16, 16, 16))
                            .add(layout.createSequentialGroup()
                                .add(axisARadioButton)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(axisBRadioButton)
                                .add(24, 24, 24)))
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(axisCRadioButton)
                            .add(helpButton)
                            .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                                .add(valueOrRegisterTextField)
                                .add(resultTextField)
                                .add(operatorComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(getParamOrRegTextField, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(27, Short.MAX_VALUE))
        );
        // Vertically, each label shares a baseline with its field, row by row. These rows are
        // followed by the axis label, one row holding the three axis buttons, and the help button.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(24, 24, 24)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(getParamOrRegTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(operatorComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(valueOrRegisterTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(resultTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(axisSelectionLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(axisARadioButton)
                    .add(axisCRadioButton)
                    .add(axisBRadioButton))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(helpButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    /**
     * Each axis handler, like the B and A handlers below, submits the first operand again, so the
     * newly chosen axis bit is added to its id and sent.
     */
    private void axisCRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_axisCRadioButtonActionPerformed
        getParamOrRegTextField_actionPerformed();
    }//GEN-LAST:event_axisCRadioButtonActionPerformed

    private void axisBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_axisBRadioButtonActionPerformed
        getParamOrRegTextField_actionPerformed();
    }//GEN-LAST:event_axisBRadioButtonActionPerformed

    private void axisARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_axisARadioButtonActionPerformed
        getParamOrRegTextField_actionPerformed();
    }//GEN-LAST:event_axisARadioButtonActionPerformed

    private void resultTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_resultTextFieldFocusLost
        // Skipped while the code itself is changing fields or showing a warning.
        if (m_inhibitGuiEvents)
            return;

        resultTextField_actionPerformed();
    }//GEN-LAST:event_resultTextFieldFocusLost

    private void resultTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resultTextFieldActionPerformed
        // On Enter, a valid result sends focus back to the first operand field, so the form is
        // cycled through.
        if (resultTextField_actionPerformed())
            getParamOrRegTextField.requestFocus();
    }//GEN-LAST:event_resultTextFieldActionPerformed

    private void valueOrRegisterTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_valueOrRegisterTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;

        // Submits again only if the text differs from the stored value in hex, or if the entry is
        // a register. For example, a stored 255 with text 0xff is left alone, while the text 255
        // is submitted again.
        String val = hexValFromInt(paramData[INDEX_IN_2].getAmpValueInt());
        if((valueOrRegisterTextField.getText().compareTo(val) !=0) || paramData[INDEX_IN_2].isRegister())
        	valueOrRegisterTextField_actionPerformed();
        
    }//GEN-LAST:event_valueOrRegisterTextFieldFocusLost

    private void valueOrRegisterTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_valueOrRegisterTextFieldActionPerformed
        // Enter moves on to the result field only if the value was accepted.
        if (valueOrRegisterTextField_actionPerformed())
            resultTextField.requestFocus();
    }//GEN-LAST:event_valueOrRegisterTextFieldActionPerformed

    private void operatorComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_operatorComboBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;

        // The selected index becomes the operator value, so the second item sends 1.
        String s = Integer.toString(operatorComboBox.getSelectedIndex());
        paramData[INDEX_OPERATOR].setUserValue(s);
        paramData[INDEX_OPERATOR].setAmplifierValue(s);
        paramData[INDEX_OPERATOR].setRegister(-1);

        guiDataChanged((short) 3, paramData[INDEX_OPERATOR]);
    }//GEN-LAST:event_operatorComboBoxActionPerformed

    private void getParamOrRegTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_getParamOrRegTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;

        // Compares against the full stored value in hex, axis bits included; changed text or a
        // register entry is submitted again.
        String val = hexValFromInt(paramData[INDEX_IN_1].getAmpValueInt());
        if((getParamOrRegTextField.getText().compareTo(val) !=0) || paramData[INDEX_IN_1].isRegister())
        	getParamOrRegTextField_actionPerformed();
    }//GEN-LAST:event_getParamOrRegTextFieldFocusLost

    private void getParamOrRegTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_getParamOrRegTextFieldActionPerformed
        // Enter runs the same submission as focus loss, but without the flag or unchanged-text
        // checks.
        getParamOrRegTextField_actionPerformed();
    }//GEN-LAST:event_getParamOrRegTextFieldActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JRadioButton axisARadioButton;
    private JRadioButton axisBRadioButton;
    private JRadioButton axisCRadioButton;
    private JLabel axisSelectionLabel;
    private ButtonGroup buttonGroup1;
    private JTextField getParamOrRegTextField;
    private JButton helpButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JComboBox operatorComboBox;
    private JTextField resultTextField;
    private JTextField valueOrRegisterTextField;
    // End of variables declaration//GEN-END:variables
    
}
